/*
 * Holds one public int state, set through a setter that returns this for chaining.
 */
package com.evrirex.yummy.app.model.event;

public class NetWorkInfo {
    public int state;

    public NetWorkInfo setState(int state){
        this.state = state;
        return this;
    }
}
