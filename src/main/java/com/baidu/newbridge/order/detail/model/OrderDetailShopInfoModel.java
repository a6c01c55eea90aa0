/*
 * Holds a shop's display and contact details: logo, member flag, mobile, nick name, QQ, shop id,
 * shop name and ucId. It is a plain accessor-only holder. Unlike the other order detail models, it
 * does not implement Serializable.
 */
package com.baidu.newbridge.order.detail.model;

import com.baidu.newbridge.utils.KeepAttr;

public class OrderDetailShopInfoModel implements KeepAttr {

    private String logo;
    private int member;
    private String mobile;
    private String nickName;
    private String qq;
    /**
     * shopId and ucId are int here, while OrderSellerInfoModel.shopId and OrderDetailModel.ucid
     * are long; a value beyond Integer.MAX_VALUE cannot be held in these fields.
     */
    private int shopId;
    private String shopName;
    private int ucId;

    public String getLogo() {
        return logo;
    }

    public int getMember() {
        return member;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getQq() {
        return qq;
    }

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public int getUcId() {
        return ucId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMember(int member) {
        this.member = member;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setUcId(int ucId) {
        this.ucId = ucId;
    }
}
