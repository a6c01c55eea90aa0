/*
 * Bundles a GoodsEditItemModel as product together with id, oriStatus, token, from and ucId
 * strings; every field has a plain getter and setter.
 */
package com.baidu.newbridge.inspect.edit.model;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

public class GoodsSubmitParam implements KeepAttr {

    /**
     * Starts as "onSale" for every new instance, so it keeps that value unless setBehavior
     * replaces it.
     */
    private String behavior = "onSale";

    /**
     * Serialized under the JSON key "froms", not the field name.
     */
    @SerializedName("froms")
    private String from;

    private String id;

    private String oriStatus;

    private GoodsEditItemModel product;

    private String token;

    /**
     * Serialized under the lowercase JSON key "ucid".
     */
    @SerializedName("ucid")
    private String ucId;

    public String getBehavior() {
        return behavior;
    }

    public String getFrom() {
        return from;
    }

    public String getId() {
        return id;
    }

    public String getOriStatus() {
        return oriStatus;
    }

    public GoodsEditItemModel getProduct() {
        return product;
    }

    public String getToken() {
        return token;
    }

    public String getUcId() {
        return ucId;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOriStatus(String oriStatus) {
        this.oriStatus = oriStatus;
    }

    public void setProduct(GoodsEditItemModel product) {
        this.product = product;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUcId(String ucId) {
        this.ucId = ucId;
    }
}
