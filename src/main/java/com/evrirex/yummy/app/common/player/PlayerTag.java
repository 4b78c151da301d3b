/*
 * Marker interface with no members; implementers gain no behavior from it.
 */
package com.evrirex.yummy.app.common.player;

public interface PlayerTag {
}
