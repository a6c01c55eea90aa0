/*
 * Holds a name card's contact and company fields, which Gson fills from the JSON keys named in the
 * SerializedName annotations and which the class keeps through Serializable. Besides the plain
 * getters and setters, getObject and setObject reach a property by its field name at runtime. To
 * do this, getMethodName upper-cases the first letter, a get or set prefix is added, and the
 * matching declared method is invoked through reflection. Both reflective calls catch any failure,
 * print it and return null.
 */
package com.baidu.newbridge.mine.namecard.model;

import com.baidu.newbridge.shop.model.ShopAddressV2;
import com.baidu.newbridge.shop.model.ShopMainInfoModel;
import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.List;

public class NameCardModel implements Serializable, KeepAttr {

    private static final long serialVersionUID = 6608113790989403999L;

    @SerializedName("expireDate")
    private String expireDate;
    /*   头像地址  */
    @SerializedName("avatar")
    private String avatar;
    /*   联系人  */
    @SerializedName("contactName")
    private String contactName;
    /*   职务  */
    @SerializedName("jobTitle")
    private String jobTitle;
    /*   微信号  */
    @SerializedName("wechatNumber")
    private String wechatNumber;
    /*   邮箱  */
    @SerializedName("email")
    private String email;
    /*   主营行业  */
    @SerializedName("majorBusiness")
    private String majorBusiness;
    /*   主营产品  */
    @SerializedName("majorProduct")
    private String majorProduct;
    /*   手机号  */
    @SerializedName("phoneNumber")
    private String phoneNumber;
    /*   企业名  */
    @SerializedName("enterpriseName")
    private String enterpriseName;
    /*   企业地址  */
    @SerializedName("externalAddress")
    private String externalAddress;
    /*   企业地址  version2 */
    @SerializedName("addressV2")
    public ShopAddressV2 addressV2;
    /**
     * Stays 0 when the JSON lacks the key; because it is an int, setObject cannot reach it, since
     * that method only finds String setters.
     */
    @SerializedName("cpaMember")
    private int cpaMember;
    /**
     * Filled from the icons key, while iconsV2 comes from icons_v2; each list stays null when its
     * key is absent.
     */
    @SerializedName("icons")
    public List<ShopMainInfoModel.Url> icons;
    @SerializedName("icons_v2")
    public List<ShopMainInfoModel.Url> iconsV2;

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public ShopAddressV2 getAddressV2() {
        return addressV2;
    }

    public void setAddressV2(ShopAddressV2 addressV2) {
        this.addressV2 = addressV2;
    }
    public String getAvatar() {
        return avatar;
    }

    public String getContactName() {
        return contactName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getWechatNumber() {
        return wechatNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getMajorBusiness() {
        return majorBusiness;
    }

    public String getMajorProduct() {
        return majorProduct;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getExternalAddress() {
        return externalAddress;
    }

    public int getCpaMember() {
        return cpaMember;
    }

    public List<ShopMainInfoModel.Url> getIcons() {
        return icons;
    }

    public void setIcons(List<ShopMainInfoModel.Url> icons) {
        this.icons = icons;
    }

    public List<ShopMainInfoModel.Url> getIconsV2() {
        return iconsV2;
    }

    public void setIconsV2(List<ShopMainInfoModel.Url> iconsV2) {
        this.iconsV2 = iconsV2;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCpaMember(int cpaMember) {
        this.cpaMember = cpaMember;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExternalAddress(String externalAddress) {
        this.externalAddress = externalAddress;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setMajorBusiness(String majorBusiness) {
        this.majorBusiness = majorBusiness;
    }

    public void setMajorProduct(String majorProduct) {
        this.majorProduct = majorProduct;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setWechatNumber(String wechatNumber) {
        this.wechatNumber = wechatNumber;
    }


    private NameCardModel getSelf() {
        return this;
    }

    /**
     * Example: field "email" becomes "Email", then "getEmail", which is looked up among this
     * class's own declared no-argument methods and invoked; "cpaMember" comes back as a boxed
     * Integer. A missing getter or a null or empty field name ends in the catch and yields null,
     * the same result as a stored null value.
     */
    public Object getObject(String field) {
        try {
            String methodName = getMethodName(field);
            methodName = "get" + methodName;
            Method method = getSelf().getClass().getDeclaredMethod(methodName);
            return method.invoke(getSelf());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Finds only a setter that takes one String, so setCpaMember, setAddressV2, setIcons and
     * setIconsV2 are unreachable this way, and a non-String value makes invoke throw. The setters
     * return void, so the result is null whether or not the value was stored.
     */
    public Object setObject(String field, Object v) {
        try {
            String methodName = getMethodName(field);
            methodName = "set" + methodName;
            Method method = getSelf().getClass().getDeclaredMethod(methodName, String.class);
            return method.invoke(getSelf(), v);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Capitalizes only the first byte by subtracting the gap between 'a' and 'A' (32): 'e' (101)
     * becomes 'E' (69), so "email" gives "Email". The first character must be a lowercase ASCII
     * letter; any other leading byte is shifted to a wrong character and the later method lookup
     * fails. An empty name throws an index error here.
     */
    private static String getMethodName(String field) throws Exception {
        byte[] items = field.getBytes();
        items[0] = (byte) ((char) items[0] - 'a' + 'A');
        return new String(items);
    }

}
