/*
 * Plain bean for an order's receiver, with a getter and setter per field and no checks, so any
 * field may stay null. OrderExpressInfo extends it unchanged, so a field added here also shows up
 * in the list answer's receiver.
 */
package com.baidu.newbridge.order.detail.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * The receiver of an order (its "expressInfo"): name, phone or mobile, and the address in parts.
 */
public class OrderDetailExtModel implements KeepAttr {

    private String name;

    /**
     * Both phone and mobile are kept; the class does not choose between them.
     */
    private String phone;

    private String mobile;

    /**
     * The address is stored in four separate strings; nothing here joins them into one line.
     */
    private String province;

    private String city;

    private String area;

    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
