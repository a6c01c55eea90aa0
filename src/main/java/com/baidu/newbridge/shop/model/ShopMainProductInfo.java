/*
 * Holds one major-product record as parsed by Gson: a title, a status code, a tip, a list of
 * strings and an error message.
 */
package com.baidu.newbridge.shop.model;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopMainProductInfo implements KeepAttr{

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Only errorMsg has a SerializedName, read from error_msg; the other four fields are matched
     * by their own names, so renaming them changes the JSON keys read.
     */
    @SerializedName("error_msg")
    private String errorMsg;
    private List<String> list;
    private int status;
    private String tip;
    private String title;
}
