/*
 * An empty package-private interface; it declares no members, so implementing it adds no methods.
 */
package com.evrirex.yummy.app.business.user;

interface RegUserInfoMarker {
}
