/*
 * Bundles a coupon, a gift, a goods id, a shipping-address flag, an OrderInfo and an int array of
 * supported pay modes, each stored and returned as given.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;

public class PreBookOrder implements Serializable {
    private Coupon coupon;
    private Gift gift;
    private String  goodsLid;
    /**
     * Defaults to false until setHasShippingAddress is called.
     */
    private boolean hasShippingAddress;
    private OrderInfo order;
    /**
     * The array is returned by reference, so changing its elements through getSupportPayMode
     * changes this object; it is null until set.
     */
    private int [] supportPayMode;

    public Coupon getCoupon() {
        return coupon;
    }

    public Gift getGift() {
        return gift;
    }

    public String getGoodsLid() {
        return goodsLid;
    }

    public OrderInfo getOrder() {
        return order;
    }

    public int[] getSupportPayMode() {
        return supportPayMode;
    }

    public boolean isHasShippingAddress() {
        return hasShippingAddress;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public void setGoodsLid(String goodsLid) {
        this.goodsLid = goodsLid;
    }

    public void setHasShippingAddress(boolean hasShippingAddress) {
        this.hasShippingAddress = hasShippingAddress;
    }

    public void setOrder(OrderInfo order) {
        this.order = order;
    }

    public void setSupportPayMode(int[] supportPayMode) {
        this.supportPayMode = supportPayMode;
    }
}
