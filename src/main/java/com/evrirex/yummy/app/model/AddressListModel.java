package com.evrirex.yummy.app.model;

import java.io.Serializable;

/**
 * One shipping address of the user. selected marks the address picked in a list; the server
 * does not send it.
 */
public class AddressListModel implements Serializable {

    private String lid;
    private String addresseeName;
    private String mobile;
    private String fullAddress;
    private long provinceCode;
    private String provinceName;
    private long cityCode;
    private String cityName;
    private long districtCode;
    private String districtName;
    private String detailedAddress;
    private String orderLid;
    private boolean selected;

    public String getLid() {
        return lid;
    }

    public String getAddresseeName() {
        return addresseeName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public long getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public long getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public long getDistrictCode() {
        return districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public String getOrderLid() {
        return orderLid;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setProvinceCode(long provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityCode(long cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistrictCode(long districtCode) {
        this.districtCode = districtCode;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
