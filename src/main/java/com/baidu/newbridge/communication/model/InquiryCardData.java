/*
 * Holds an inquiry card that ChatMsgBody parses from a chat message's JSON body. ChatMsgBody
 * caches the result, so later calls return the same object. Every field except status has only a
 * getter.
 */
package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.inquiry.model.InquiryTagModel;
import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

/**
 * The body of an inquiry card (message type 13): the buyer's purchase need, or a customisation
 * request when supportCustomize is 1.
 */
public class InquiryCardData implements KeepAttr {

    private String dispId;
    private String title;
    private String picUrl;
    /**
     * A field missing from the JSON stays null here, because Gson leaves it unset, so this list
     * and the two lists below need a null check.
     */
    private List<InquiryTagModel> tag;
    private String count;
    private String unit;
    private String price;
    private String address;
    private String endTime;
    private String status;
    private String phone;
    private String maskPhone;
    private String remark;
    /**
     * An absent value reads as 0, and any value other than 1 is read as a purchase need.
     */
    private int supportCustomize;
    private List<String> customizeTypes;
    private List<String> appendixUrls;

    public String getDispId() {
        return dispId;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public List<InquiryTagModel> getTag() {
        return tag;
    }

    public String getCount() {
        return count;
    }

    public String getUnit() {
        return unit;
    }

    public String getPrice() {
        return price;
    }

    public String getAddress() {
        return address;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStatus() {
        return status;
    }

    /**
     * This is the only setter, so status is the one value that can change after parsing. The
     * change stays on the cached card for as long as that message body lives.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getPhone() {
        return phone;
    }

    public String getMaskPhone() {
        return maskPhone;
    }

    public String getRemark() {
        return remark;
    }

    public int getSupportCustomize() {
        return supportCustomize;
    }

    public List<String> getCustomizeTypes() {
        return customizeTypes;
    }

    public List<String> getAppendixUrls() {
        return appendixUrls;
    }
}
