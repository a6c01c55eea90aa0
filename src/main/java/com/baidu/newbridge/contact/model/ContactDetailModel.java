/*
 * Holds one contact's detail as parsed by Gson and turns its numeric codes into display values.
 * The private getCustGroup and getGender map the int fields custGroup and gender to enums. The
 * public methods branch on those enums to return a Chinese group label or a picture name string.
 * Phone data sits in the nested ContactInfo and SecretPhone objects. The outer hasMobile and
 * hasSecretMobile guard against a missing contactInfo, while the outer phone getters read it
 * directly.
 */
package com.baidu.newbridge.contact.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ContactDetailModel implements Serializable {

    @SerializedName("id")
    private long id;

    @SerializedName("passportId")
    private String passportId;

    @SerializedName("passportName")
    private String passportName;

    @SerializedName("headPhoto")
    private String headPhoto;

    @SerializedName("custName")
    private String custName;

    @SerializedName("remark")
    private String remark;


    @SerializedName("custStatus")
    private int custStatus;

    /**
     * Read from the JSON key isBlackList and kept as an int; isBlack returns the raw code, so
     * callers compare it themselves.
     */
    @SerializedName("isBlackList")
    private int isBlack;

    @SerializedName("custGroup")
    private int custGroup;

    @SerializedName("gender")
    private int gender;

    @SerializedName("hasMessage")
    private boolean hasMessage;

    @SerializedName("contactInfo")
    private ContactInfo contactInfo;


    /**
     * Maps custGroup 1, 2 and 3 to CORE, KEYNOTE and GENERAL. 0 and any other value give DEFAULT,
     * so for example 7 yields DEFAULT.
     */
    private ContactTag getCustGroup() {
        ContactTag contactTag = ContactTag.DEFAULT;
        if (0 != custGroup) {
            if (1 == custGroup) {
                contactTag = ContactTag.CORE;
            } else if (2 == custGroup) {
                contactTag = ContactTag.KEYNOTE;
            } else if (3 == custGroup) {
                contactTag = ContactTag.GENERAL;
            }
        }
        return contactTag;
    }


    public enum ContactTag {
        CORE, KEYNOTE, GENERAL, DEFAULT
    }

    /**
     * Maps gender 1 to MAN and 2 to WOMEN. 0 or any other code gives UNKNOWN.
     */
    private GENDER getGender() {
        GENDER gender = GENDER.UNKNOWN;
        if (0 != this.gender) {
            if (1 == this.gender) {
                gender = GENDER.MAN;
            } else if (2 == this.gender) {
                gender = GENDER.WOMEN;
            }
        }
        return gender;
    }

    public enum GENDER {
        MAN, WOMEN, UNKNOWN
    }

    /**
     * An inner, not static, class, so each instance belongs to an enclosing ContactDetailModel;
     * SecretPhone is declared the same way.
     */
    public class ContactInfo implements Serializable {


        @SerializedName("mobilePhone")
        private List<String> mobilePhone;

        @SerializedName("mobilePhoneSecret")
        private SecretPhone mobilePhoneSecret;


        public List<String> getMobilePhone() {
            return mobilePhone;
        }

        /**
         * Returns an empty string when no secret entry was sent, but returns null if the entry
         * exists without a valueText.
         */
        public String getMobilePhoneSecret() {
            return mobilePhoneSecret == null ? "" : mobilePhoneSecret.getValueText();
        }

        public boolean hasMobile() {
            return mobilePhone != null && mobilePhone.size() > 0;
        }

        /**
         * A secret entry counts only when its secretflag equals 1. Any other flag gives false,
         * including the int default 0 that applies when the key is absent.
         */
        public boolean hasSecretMobile() {
            return mobilePhoneSecret != null && mobilePhoneSecret.isSecretPhone();
        }

    }

    public class SecretPhone implements Serializable {

        @SerializedName("secretflag")
        private int secretflag;

        @SerializedName("valueText")
        private String valueText;


        public String getValueText() {
            return valueText;
        }

        public boolean isSecretPhone() {
            return secretflag == 1;
        }

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }


    public String getPassportId() {
        return passportId;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public String getCustName() {
        return custName;
    }


    public String getRemark() {
        return remark;
    }


    public int getCustStatus() {
        return custStatus;
    }

    public int isBlack() {
        return isBlack;
    }

    /**
     * Overwrites the stored code, so later isBlack calls see the new value.
     */
    public void setBlack(int black) {
        isBlack = black;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public boolean hasMobile() {
        return contactInfo == null ? false : contactInfo.hasMobile();
    }

    /**
     * Reads contactInfo without a null check, so contactInfo must be present; hasMobile is the
     * guarded test.
     */
    public List<String> getMobilePhone() {
        return contactInfo.getMobilePhone();
    }

    public boolean hasSecretMobile() {
        return contactInfo == null ? false : contactInfo.hasSecretMobile();
    }

    /**
     * Like getMobilePhone, this needs a non-null contactInfo; hasSecretMobile is the guarded test.
     */
    public String getMobilePhoneSecret() {
        return contactInfo.getMobilePhoneSecret();
    }

    /**
     * 获取分组键
     */
    public int getCustGroupKey() {
        return custGroup;
    }

    /**
     * 获取分组名
     */
    public String getCustGroupName() {
        // Example: custGroup 2 becomes KEYNOTE and gives "重点客户". DEFAULT matches no label, so it
        // leaves the empty string.
        String groupName = "";
        if (getCustGroup() == ContactTag.CORE) {
            groupName = "核心客户";
        } else if (getCustGroup() == ContactTag.GENERAL) {
            groupName = "一般客户";
        } else if (getCustGroup() == ContactTag.KEYNOTE) {
            groupName = "重点客户";
        } else if (getCustGroup() == ContactTag.DEFAULT) {

        }
        return groupName;
    }

    public String getGenderImgName() {
        // Unknown gender yields an empty name here, unlike getHeadImgGenderBg, which has its own
        // unknown value.
        return getGender() == GENDER.MAN ? "contact_detail_men_flag_img"
                : getGender() == GENDER.WOMEN ? "contact_detail_women_flag_img" : "";
    }

    public String getHeadImgGenderBg() {
        return getGender() == GENDER.MAN ? "customer_head_portrait_man"
                : getGender() == GENDER.WOMEN ? "customer_head_portrait_women" : "customer_head_portrait_unknown";
    }


    public boolean isHasImMessage() {
        return hasMessage;
    }

    public String getPassportName() {
        return passportName;
    }

    public String getCustnameFirstChar() {
        // Returns the first UTF-16 char of custName, so "Zhang" gives "Z". A null or empty name
        // gives "".
        return !TextUtils.isEmpty(custName) && custName.length() > 0 ? custName.substring(0, 1) : "";

    }
}
