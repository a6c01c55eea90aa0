/*
 * Holds the editable shop fields as Gson-parsed strings plus one address, with a plain getter and
 * setter for each. getObject and setObject reach those accessors by field name through reflection,
 * turning a name like email into getEmail or setEmail, so callers can read or write a field chosen
 * at run time. Any reflection failure is printed and answered with null.
 */
package com.baidu.newbridge.shop.model;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopSubInfoModel implements Serializable, KeepAttr {

    @SerializedName("logo")
    private String logo;

    @SerializedName("name")
    private String name;

    @SerializedName("contactName")
    private String contactName;

    @SerializedName("phoneNumber")
    private String phoneNumber;

    @SerializedName("externalAddress")
    private String externalAddress;

    @SerializedName("email")
    private String email;

    @SerializedName("businessScope")
    private String businessScope;

    /**
     * The only field that is not a String; see setObject for how that affects reflective writes.
     */
    @SerializedName("addressV2")
    private ShopAddressV2 addressV2;

    @SerializedName("introduction")
    private String introduction;

    @SerializedName("majorProduct")
    private String majorProduct;

    @SerializedName("majorBusiness")
    private String majorBusiness;

    @SerializedName("qqNumber")
    private String qqNumber;

    @SerializedName("wechatNumber")
    private String wechatNumber;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getContactName() {
        return contactName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getExternalAddress() {
        return externalAddress;
    }

    public String getEmail() {
        return email;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getMajorProduct() {
        return majorProduct;
    }

    public String getMajorBusiness() {
        return majorBusiness;
    }

    public String getQqNumber() {
        return qqNumber;
    }

    public String getWechatNumber() {
        return wechatNumber;
    }


    public ShopAddressV2 getAddressV2() {
        return addressV2;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setExternalAddress(String externalAddress) {
        this.externalAddress = externalAddress;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setMajorProduct(String majorProduct) {
        this.majorProduct = majorProduct;
    }

    public void setMajorBusiness(String majorBusiness) {
        this.majorBusiness = majorBusiness;
    }

    public void setQqNumber(String qqNumber) {
        this.qqNumber = qqNumber;
    }

    public void setWechatNumber(String wechatNumber) {
        this.wechatNumber = wechatNumber;
    }

    public void setAddressV2(ShopAddressV2 addressV2) {
        this.addressV2 = addressV2;
    }


    // Upper-cases the first letter to build a getter/setter name
    private static String getMethodName(String field) throws Exception {
        byte[] items = field.getBytes();
        items[0] = (byte) ((char) items[0] - 'a' + 'A');
        return new String(items);
    }
    public Object getObject(String field) {
        try {
            // For field "name" this calls getName(); only declared no-argument methods are found,
            // so an unknown field name ends in the catch and yields null.
            String methodName = "get" + getMethodName(field);
            return getSelf().getClass().getDeclaredMethod(methodName).invoke(getSelf());

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Object setObject(String field,Object data) {
        try {
            String methodName = "set" + getMethodName(field);
            // Looks up a setter that takes a String, so addressV2, whose setter takes
            // ShopAddressV2, is not found and gives null. A matched setter is void, so invoke
            // returns null as well, and non-String data makes invoke throw into the catch, so this
            // method returns null in every case.
            return getSelf().getClass().getDeclaredMethod(methodName,String.class).invoke(getSelf(),data);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Returns this; the reflective calls resolve accessors on its runtime class through
     * getDeclaredMethod.
     */
    private ShopSubInfoModel getSelf(){
        return this;
    }
}
