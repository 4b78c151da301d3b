package com.evrirex.yummy.app.model;

import java.io.Serializable;

/**
 * The pay state of an order; 1 means paid.
 */
public class OrderStatus implements Serializable {

    private String orderLid;
    private int state;

    public String getOrderLid() {
        return orderLid;
    }

    public int getState() {
        return state;
    }
}
