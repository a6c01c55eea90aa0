/*
 * Holds ten String properties, each reachable through a plain getter and setter pair with no
 * validation, defaults or derived values, so every property stays null until set.
 */
package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.utils.KeepAttr;

public class BuyBusinessCardInfo implements KeepAttr {

    /**
     * City and province are separate fields; nothing here ties one to the other or checks their
     * format.
     */
    private String city;
    private String entName;
    private String identity;
    private String majorBusiness;
    /**
     * The phone number is kept as text, so formatting and leading zeros are stored exactly as
     * given.
     */
    private String phone;
    private String productIntention;
    private String province;
    /**
     * Sex is free text rather than an enum, and any value is accepted.
     */
    private String sex;
    private String token;
    private String userName;

    public String getCity() {
        return city;
    }

    public String getEntName() {
        return entName;
    }

    public String getIdentity() {
        return identity;
    }

    public String getMajorBusiness() {
        return majorBusiness;
    }

    public String getPhone() {
        return phone;
    }

    public String getProductIntention() {
        return productIntention;
    }

    public String getProvince() {
        return province;
    }

    public String getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Setters assign directly and return nothing, so they cannot be chained.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setMajorBusiness(String majorBusiness) {
        this.majorBusiness = majorBusiness;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProductIntention(String productIntention) {
        this.productIntention = productIntention;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
