package com.evrirex.yummy.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's orders.
 */
public class MyOrdrListModel implements Serializable {

    private List<MyOrdrModel> list;

    public List<MyOrdrModel> getList() {
        return list;
    }
}
