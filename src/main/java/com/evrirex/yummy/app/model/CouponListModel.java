package com.evrirex.yummy.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's coupons.
 */
public class CouponListModel implements Serializable {

    private List<CouponModel> list;

    public List<CouponModel> getList() {
        return list;
    }
}
