/*
 * Empty package-private class with no members or behavior of its own.
 */
package com.evrirex.yummy.app.business.aiclass;

class AIClassPlaceholder2 {
}
