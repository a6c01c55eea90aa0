/*
 * Serializable address bean filled by Gson: region fields from country down to street, two text
 * forms of the address, coordinates kept as strings, and an editable flag. Every field has a
 * getter and a setter except editable, which can only be read.
 */
package com.baidu.newbridge.shop.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;

/**
 * A shop address: the region parts, the street line the user typed (userDetail), the full text
 * (addr), the map position, and whether the user may still change it.
 */
public class ShopAddressV2 implements KeepAttr, Serializable {
    private String addr;
    /**
     * Defaults to an empty string, so an object that never receives this value returns "" rather
     * than null; setUserDetail can still store null.
     */
    private String userDetail = "";
    private String province;
    private String city;
    private String district;
    /**
     * Latitude and longitude are held as text; callers convert them when they need numbers.
     */
    private String latitude;
    private String longitude;
    private String country;
    private String street;
    /**
     * Has a getter but no setter, so only deserialization or code inside the class can set it; it
     * is false by default.
     */
    private boolean editable;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(String userDetail) {
        this.userDetail = userDetail;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public boolean isEditable() {
        return editable;
    }
}
