/*
 * Declares an empty package-private class with no fields or behavior.
 */
package com.evrirex.yummy.app.receiver;

class ReceiverHolder {
}
