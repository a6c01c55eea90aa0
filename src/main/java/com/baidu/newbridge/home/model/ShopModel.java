/*
 * Holds a shop summary: name, logo, image, expiry values, a medal level, a jump target and a list
 * of ShopMainInfoModel.Url icons. Accessors pass values through unchanged.
 */
package com.baidu.newbridge.home.model;

import com.baidu.newbridge.shop.model.ShopMainInfoModel;
import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopModel implements KeepAttr {


    /**
     * expire is an int kept apart from the two String expiry fields; nothing here derives one from
     * another.
     */
    private int expire;

    private String expireDate;

    private String expireDateDesc;

    /**
     * Gson reads and writes this list under the key icons_v2, not icons, while the accessor names
     * stay getIcons and setIcons.
     */
    @SerializedName("icons_v2")
    private List<ShopMainInfoModel.Url> icons;

    private String img;

    private OpenPathModel jump;

    private String logo;

    private String shopName;

    /**
     * Public and preset to -1. When Gson fills a default-constructed object from a response that
     * has no medalLevel key, the field stays -1 rather than 0.
     */
    public int medalLevel = -1;

    public int getExpire() {
        return expire;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getExpireDateDesc() {
        return expireDateDesc;
    }

    public List<ShopMainInfoModel.Url> getIcons() {
        return icons;
    }

    public String getImg() {
        return img;
    }

    public OpenPathModel getJump() {
        return jump;
    }

    public String getLogo() {
        return logo;
    }

    public int getMedalLevel() {
        return medalLevel;
    }

    public String getShopName() {
        return shopName;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setExpireDateDesc(String expireDateDesc) {
        this.expireDateDesc = expireDateDesc;
    }

    public void setIcons(List<ShopMainInfoModel.Url> icons) {
        this.icons = icons;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setJump(OpenPathModel jump) {
        this.jump = jump;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMedalLevel(int medalLevel) {
        this.medalLevel = medalLevel;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
