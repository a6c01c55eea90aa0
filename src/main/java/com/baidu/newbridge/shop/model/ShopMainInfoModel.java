/*
 * Holds the shop home-page data that Gson parses from JSON, each field read from its
 * SerializedName key, and is Serializable so it can be stored or passed as a whole. Most accessors
 * return fields exactly as parsed, while getShopName substitutes a placeholder when the name is
 * empty. The nested Url and VerifyInfoModel classes describe icon entries and verification rows,
 * and several OpenPathModel fields hold jump targets. A transient anim flag and a public isNew
 * field sit beside the parsed data.
 */
package com.baidu.newbridge.shop.model;

import android.text.TextUtils;

import com.baidu.newbridge.home.model.OpenPathModel;
import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShopMainInfoModel implements Serializable, KeepAttr {


    public int getMedalLevel() {
        return medalLevel;
    }

    public String getUfoUrl(){
        return ufoUrl;
    }

    @SerializedName("logo")
    private String logo;

    @SerializedName("shopName")
    private String shopName;

    //店铺分套标题
    @SerializedName("shopSubTitle")
    private String shopSubTitle;

    @SerializedName("contactName")
    private String contactName;


    @SerializedName("phoneNumber")
    private String phoneNumber;


    public String getPrinType() {
        return prinType;
    }

    @SerializedName("externalAddress")
    private String externalAddress;

    @SerializedName("prinType")
    private String prinType;

    @SerializedName("email")
    private String email;

    @SerializedName("businessScope")
    private String businessScope;

    //地区是在这里
    @SerializedName("addressV2")
    private ShopAddressV2 addressV2;

    @SerializedName("introduction")
    private String introduction;

    @SerializedName("majorCategory")
    private String majorCategory;

    @SerializedName("majorProduct")
    private String majorProduct;

    @SerializedName("majorBusiness")
    private String majorBusiness;

    @SerializedName("expireDate")
    private String expireDate;

    /**
     * Stays 0 when the key is absent, and setUserType can overwrite it after parsing.
     */
    @SerializedName("userType")
    private int userType;


    @SerializedName("qqNumber")
    private String qqNumber;

    @SerializedName("wechatNumber")
    private String wechatNumber;

    /**
     * Transient, so Gson neither reads nor writes it and the initializer leaves it true, while
     * Java deserialization leaves it false because initializers do not run.
     */
    public transient boolean anim = true;


    public void setUfoUrl(String ufoUrl) {
        this.ufoUrl = ufoUrl;
    }

    public void setMedalLevel(int medalLevel) {
        this.medalLevel = medalLevel;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    /**
     * Public and without SerializedName, so Gson matches it by the field name isNew; getIsNew and
     * setIsNew wrap this same field.
     */
    public int isNew;

    public ShopAddressV2 getAddressV2(){
        return addressV2;
    }

    @SerializedName("ufoUrl")
    private String ufoUrl;

    /**
     * -1 is the value kept when the response omits this key, because the default constructor runs
     * this initializer before Gson fills the fields.
     */
    @SerializedName("medalLevel")
    public int medalLevel = -1;


    /**
     * One icon entry from the icons_v2 array, made of a link and its label text; only the text has
     * a setter.
     */
    public static class Url implements Serializable {
        @SerializedName("url")
        private String url;

        @SerializedName("text")
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * For a shopName that is null or "", TextUtils.isEmpty is true and the fixed placeholder is
     * returned, so this getter never returns null or empty; any non-empty name comes back
     * unchanged.
     */
    public String getShopName() {
        if (TextUtils.isEmpty(shopName))
            return "暂无名称";
        return shopName;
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

    public String getMajorCategory() {
        return majorCategory;
    }

    public String getMajorProduct() {
        return majorProduct;
    }

    public String getMajorBusiness() {
        return majorBusiness;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getLogo() {
        return logo;
    }


    public String getQqNumber() {
        return qqNumber;
    }

    public String getWechatNumber() {
        return wechatNumber;
    }

    public String getShopSubTitle() {
        return shopSubTitle;
    }


    /**
     * Returns null when the response has no verified array, since Gson leaves the list unset
     * rather than empty.
     */
    public List<VerifyInfoModel> getVerified() {
        return verified;
    }

    /**
     * One verification row with a title, status text, icon and jump target, all read-only after
     * parsing.
     */
    public static class VerifyInfoModel implements Serializable {


        @SerializedName("title")
        private String title;

        @SerializedName("statusText")
        private String statusText;

        @SerializedName("icon")
        private String icon;

        @SerializedName("jump")
        private OpenPathModel jump;

        public String getIcon() {
            return icon;
        }


        public String getTitle() {
            return title;
        }

        public String getStatusText() {
            return statusText;
        }

        public OpenPathModel getJump() {
            return jump;
        }
    }

    @SerializedName("verified")
    private List<VerifyInfoModel> verified;

    /**
     * Read from the icons_v2 key rather than icons, so renaming this field does not change what
     * Gson reads.
     */
    @SerializedName("icons_v2")
    private List<Url> icons;

    /**
     * Top-level jump target, separate from the jump inside each VerifyInfoModel; setJump can
     * replace it after parsing.
     */
    @SerializedName("jump")
    private OpenPathModel jump;

    public List<Url> getIcons() {
        return icons;
    }

    /**
     * homePage, smartProgram and memberRights are OpenPathModel targets exposed through getters
     * only.
     */
    @SerializedName("homePage")
    private OpenPathModel homePage;

    @SerializedName("smartProgram")
    private OpenPathModel smartProgram;

    @SerializedName("memberRights")
    private OpenPathModel memberRights;

    @SerializedName("memberRightsRenew")
    private MemberRightsRenew memberRightsRenew;

    public OpenPathModel getHomePage() {
        return homePage;
    }

    public OpenPathModel getSmartProgram() {
        return smartProgram;
    }

    public void setJump(OpenPathModel jump) {
        this.jump = jump;
    }

    public void setShopSubTitle(String shopSubTitle) {
        this.shopSubTitle = shopSubTitle;
    }

    public OpenPathModel getMemberRights() {
        return memberRights;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public MemberRightsRenew getMemberRightsRenew() {
        return memberRightsRenew;
    }

    public void setMemberRightsRenew(MemberRightsRenew memberRightsRenew) {
        this.memberRightsRenew = memberRightsRenew;
    }

    /**
     * expireDateStr comes from its own JSON key apart from expireDate; the model keeps both
     * strings and converts neither.
     */
    public String getExpireDateStr() {
        return expireDateStr;
    }

    public void setExpireDateStr(String expireDateStr) {
        this.expireDateStr = expireDateStr;
    }

    @SerializedName("expireDateStr")
    private String expireDateStr;

    public OpenPathModel getJump() {
        return jump;
    }

    public void setAddressV2(ShopAddressV2 addressV2) {
        this.addressV2 = addressV2;
    }
}
