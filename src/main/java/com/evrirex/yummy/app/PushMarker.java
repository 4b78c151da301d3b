/*
 * Marker interface with no members; implementing it adds no methods.
 */
package com.evrirex.yummy.app;

public interface PushMarker {

}
