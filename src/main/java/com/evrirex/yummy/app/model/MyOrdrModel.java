/*
 * Describes one placed order: its number and id, name, creation time, payment mode, amounts,
 * course type, grade and a shipping address. The amounts are kept as Strings, so any arithmetic on
 * them needs parsing first, and this class does none. The shipping address is a nested
 * OrderShippingAddress, itself Serializable, so it is serialized along with the order.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;

public class MyOrdrModel implements Serializable {
    /**
     * orderNumber and orderLid are two distinct String fields with separate setters; nothing here
     * ties one to the other.
     */
    private String orderNumber;
    private String orderName;
    /**
     * A long that reads 0 until set; the class does not record which time unit it holds.
     */
    private long   createTime;
    private String paymentModeName;
    private String reducedAccount;
    private String totalAccount;
    private String actualAccount;
    private int   courseType;
    private String orderLid;
    /**
     * Null until setOrderShippingAddress is called, so callers reading it must handle null.
     */
    private OrderShippingAddress orderShippingAddress;
    private int    grade;

    public String getActualAccount() {
        return actualAccount;
    }

    public int getCourseType() {
        return courseType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getGrade() {
        return grade;
    }

    public String getOrderLid() {
        return orderLid;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public OrderShippingAddress getOrderShippingAddress() {
        return orderShippingAddress;
    }

    public String getPaymentModeName() {
        return paymentModeName;
    }

    public String getReducedAccount() {
        return reducedAccount;
    }

    public String getTotalAccount() {
        return totalAccount;
    }

    public void setActualAccount(String actualAccount) {
        this.actualAccount = actualAccount;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setOrderLid(String orderLid) {
        this.orderLid = orderLid;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderShippingAddress(OrderShippingAddress orderShippingAddress) {
        this.orderShippingAddress = orderShippingAddress;
    }

    public void setPaymentModeName(String paymentModeName) {
        this.paymentModeName = paymentModeName;
    }

    public void setReducedAccount(String reducedAccount) {
        this.reducedAccount = reducedAccount;
    }

    public void setTotalAccount(String totalAccount) {
        this.totalAccount = totalAccount;
    }
}
