/*
 * An empty class; any meaning comes from the type, not from data.
 */
package com.evrirex.yummy.app.model.event;

public class ShareBackAppEvent {
}
