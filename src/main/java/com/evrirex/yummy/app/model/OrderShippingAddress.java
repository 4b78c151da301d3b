/*
 * Holds a recipient name, a full address and a mobile number, all Strings that stay null until
 * their setters run; the address is one field, not split into parts.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;

public class OrderShippingAddress implements Serializable {
    private String addresseeName;
    private String fullAddress;
    private String mobile;

    public String getAddresseeName() {
        return addresseeName;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getMobile() {
        return mobile;
    }

    public void setAddresseeName(String addresseeName) {
        this.addresseeName = addresseeName;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
