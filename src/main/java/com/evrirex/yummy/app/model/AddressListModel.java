/*
 * An address travels between screens in two forms. On Android's Parcel path, CREATOR calls the
 * Parcel constructor to rebuild what writeToParcel wrote; the same fields also go through Java
 * serialization. Every field has a getter, but only the province, city and district codes and
 * names and selected have setters.
 */
package com.evrirex.yummy.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One shipping address of the user. selected marks the address picked in a list; the server
 * does not send it. The address screens hand it back as a Parcelable extra; PreBookOrderActivity
 * reads the same extra as Serializable, so it is both.
 */
public class AddressListModel implements Parcelable, Serializable {

    /**
     * Android looks up this public static CREATOR field by name when unparceling, so the field
     * must keep this name and stay public and static.
     */
    public static final Creator<AddressListModel> CREATOR = new Creator<AddressListModel>() {
        @Override
        public AddressListModel createFromParcel(Parcel in) {
            return new AddressListModel(in);
        }

        @Override
        public AddressListModel[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Parcel fills when it reads an
            // array of addresses.
            return new AddressListModel[size];
        }
    };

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
    /**
     * This flag is written to the parcel like the other fields, so a mark set before the address
     * is passed on comes back with it.
     */
    private boolean selected;

    /**
     * Creates an empty address: null strings, zero codes and selected false.
     */
    public AddressListModel() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them, because a Parcel keeps
     * no names. Swapping two readString calls would, for example, put mobile into addresseeName
     * without any error.
     */
    protected AddressListModel(Parcel in) {
        lid = in.readString();
        addresseeName = in.readString();
        mobile = in.readString();
        fullAddress = in.readString();
        provinceCode = in.readLong();
        provinceName = in.readString();
        cityCode = in.readLong();
        cityName = in.readString();
        districtCode = in.readLong();
        districtName = in.readString();
        detailedAddress = in.readString();
        orderLid = in.readString();
        // Any non-zero byte counts as true, and writeToParcel writes only 1 or 0.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lid);
        dest.writeString(addresseeName);
        dest.writeString(mobile);
        dest.writeString(fullAddress);
        dest.writeLong(provinceCode);
        dest.writeString(provinceName);
        dest.writeLong(cityCode);
        dest.writeString(cityName);
        dest.writeLong(districtCode);
        dest.writeString(districtName);
        dest.writeString(detailedAddress);
        dest.writeString(orderLid);
        // The boolean is stored as one byte: true writes 1 and false writes 0.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returning 0 tells Android the parcel holds no file descriptors.
        return 0;
    }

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
