/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.evrirex.yummy.app.business.aiclass;

class AIClassPlaceholder {
}
