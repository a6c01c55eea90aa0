/*
 * Carries the edited contact fields (id, name, remark, group and phone list) that
 * ContactEditSource.saveContactEditData takes. There are no Gson annotations, so any Gson mapping
 * uses the field names as keys. custGroup is a long here, while the detail and list models hold it
 * as an int.
 */
package com.baidu.newbridge.contact.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;
import java.util.List;

public class ContactEditModel implements Serializable, KeepAttr {

    private long id;

    private String custName;

    private String remark;

    private long custGroup;

    private List<String> mobilePhone;


    public long getCustGroup() {
        return custGroup;
    }

    public String getCustName() {
        return custName;
    }

    public long getId() {
        return id;
    }

    public List<String> getMobilePhone() {
        return mobilePhone;
    }

    public String getRemark() {
        return remark;
    }

    public void setCustGroup(long custGroup) {
        this.custGroup = custGroup;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMobilePhone(List<String> mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
