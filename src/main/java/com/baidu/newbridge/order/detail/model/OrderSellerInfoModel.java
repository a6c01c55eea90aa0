/*
 * Describes the seller of an order, with contact channels, shop identity and store naming. Most
 * members are plain accessors. Two getters choose between fields instead of returning one.
 * getPhoneNumber falls back to telNumber, and getRealEnterpriseName picks storeName or
 * enterpriseName based on storeType. The Gson @SerializedName annotations map the snake_case JSON
 * keys contact_info, store_name and store_type onto camelCase fields.
 */
package com.baidu.newbridge.order.detail.model;

import android.text.TextUtils;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderSellerInfoModel implements KeepAttr, Serializable {

    private long shopId;
    private String logo;
    private String enterpriseName;
    private long xzhId;
    private String contactName;
    /**
     * Gson reads and writes this field under the JSON key "contact_info", so renaming the Java
     * field does not change the wire name.
     */
    @SerializedName("contact_info")
    private String contactInfo;
    private String qqNumber;
    private String wechatNumber;
    private String phoneNumber;
    /**
     * telNumber has no getter or setter of its own; it is read only as the fallback inside
     * getPhoneNumber.
     */
    private String telNumber;
    private String shopUrl;

    private String cpaMember;
    private String faxNumber;
    private String externalAddress;
    private String email;
    /**
     * storeName and storeType feed getRealEnterpriseName; their JSON keys are fixed by the
     * annotations.
     */
    @SerializedName("store_name")
    private String storeName;
    @SerializedName("store_type")
    private int storeType;

    public String getContactInfo() {
        return contactInfo;
    }

    public String getContactName() {
        return contactName;
    }

    public String getCpaMember() {
        return cpaMember;
    }

    public String getEmail() {
        return email;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getExternalAddress() {
        return externalAddress;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. If phoneNumber is null and telNumber is "X", the
     * method returns "X". If both are empty, it returns telNumber, which may itself be null or "".
     */
    public String getPhoneNumber() {
        if (TextUtils.isEmpty(phoneNumber)) {
            return telNumber;
        }
        return phoneNumber;
    }

    public String getQqNumber() {
        return qqNumber;
    }

    public long getShopId() {
        return shopId;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public String getStoreName() {
        return storeName;
    }

    public int getStoreType() {
        return storeType;
    }

    public String getWechatNumber() {
        return wechatNumber;
    }

    public long getXzhId() {
        return xzhId;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setCpaMember(String cpaMember) {
        this.cpaMember = cpaMember;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setExternalAddress(String externalAddress) {
        this.externalAddress = externalAddress;
    }

    public void setFaxNumber(String faxNumber) {
        this.faxNumber = faxNumber;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Because of the fallback in getPhoneNumber, a value set to "" here is not what the getter
     * returns; the getter yields telNumber instead.
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setQqNumber(String qqNumber) {
        this.qqNumber = qqNumber;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public void setWechatNumber(String wechatNumber) {
        this.wechatNumber = wechatNumber;
    }

    public void setXzhId(long xzhId) {
        this.xzhId = xzhId;
    }

    /**
     * storeName is used only when storeType is exactly 1 and storeName is non-empty. storeType 1
     * with storeName "A" returns "A". storeType 1 with storeName null or "" returns
     * enterpriseName. Any other storeType returns enterpriseName, which may be null.
     */
    public String getRealEnterpriseName() {
        if (storeType == 1 && !TextUtils.isEmpty(storeName)) {
            return storeName;
        } else {
            return enterpriseName;
        }
    }
}
