/*
 * One contact row from the list response. Gson fills it through the no-argument constructor, or
 * code builds it with the full constructor. ContactListManage reads custStatus and custGroup to
 * place the row in its lists, and reads pushTime to compute calPushTime. calPushTime is the one
 * field that Gson never fills.
 */
package com.baidu.newbridge.contact.model;

import com.google.gson.annotations.SerializedName;

public class ContactItemModel {

    @SerializedName("id")
    private long id;

    @SerializedName("passportId")
    private String passportId;

    @SerializedName("headPhoto")
    private String headPhoto;

    @SerializedName("custName")
    private String custName;

    /**
     * ContactListManage treats 0, 1 and 2 as list codes. 1 goes to both the full and the increment
     * lists, 0 only to the full ones and 2 only to the increment list. Any other value goes to
     * neither.
     */
    @SerializedName("custStatus")
    private int custStatus;

    @SerializedName("custSource")
    private int custSource;

    /**
     * 1, 2 and 3 select the core, important and normal lists in ContactListManage. Any other value
     * keeps the row only in the full list.
     */
    @SerializedName("custGroup")
    private int custGroup;

    @SerializedName("custSourceShow")
    private String custSourceShow;

    /**
     * Epoch milliseconds: ContactListManage passes it straight to Date and compares it with
     * System.currentTimeMillis.
     */
    @SerializedName("pushTime")
    private long pushTime;

    @SerializedName("createTime")
    private long createTime;

    /**
     * transient, so Java serialization and Gson's default settings skip it. It stays null until
     * ContactListManage.getIncrement sets a day bucket label.
     */
    private transient String calPushTime;


    public ContactItemModel() {
    }

    public String getCalPushTime() {
        return calPushTime;
    }

    public long getCreateTime() {
        return createTime;
    }


    public int getCustGroup() {
        return custGroup;
    }

    public String getCustName() {
        return custName;
    }

    public int getCustSource() {
        return custSource;
    }

    public String getCustSourceShow() {
        return custSourceShow;
    }

    public int getCustStatus() {
        return custStatus;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public long getId() {
        return id;
    }

    public String getPassportId() {
        return passportId;
    }

    public long getPushTime() {
        return pushTime;
    }

    public void setCalPushTime(String calPushTime) {
        this.calPushTime = calPushTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCustGroup(int custGroup) {
        this.custGroup = custGroup;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setCustSource(int custSource) {
        this.custSource = custSource;
    }

    public void setCustSourceShow(String custSourceShow) {
        this.custSourceShow = custSourceShow;
    }

    public void setCustStatus(int custStatus) {
        this.custStatus = custStatus;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    public void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }

    @Override
    public String toString() {
        // passportId is printed without quotes and the numeric createTime with them; calPushTime
        // is not printed.
        return "ContactItemModel{" +
                "id=" + id +
                ", passportId=" + passportId +
                ", headPhoto='" + headPhoto + '\'' +
                ", custName='" + custName + '\'' +
                ", custStatus=" + custStatus +
                ", custSource=" + custSource +
                ", custGroup=" + custGroup +
                ", custSourceShow='" + custSourceShow + '\'' +
                ", pushTime=" + pushTime +
                ", createTime='" + createTime + '\'' +
                '}';
    }

    /**
     * Sets every mapped field. calPushTime stays null until getIncrement fills it.
     */
    public ContactItemModel(long id, String passportId, String headPhoto, String custName, int custStatus, int custSource, int custGroup, String custSourceShow, long pushTime, long createTime) {
        this.id = id;
        this.passportId = passportId;
        this.headPhoto = headPhoto;
        this.custName = custName;
        this.custStatus = custStatus;
        this.custSource = custSource;
        this.custGroup = custGroup;
        this.custSourceShow = custSourceShow;
        this.pushTime = pushTime;
        this.createTime = createTime;
    }

}
