/*
 * Describes one goods item as Gson reads it from the server, with snake_case keys mapped through
 * @SerializedName. The raw price arrives untyped, and parserPrice must run before getPriceStrData
 * or getPriceData return anything; it turns the price into either a list of strings or a list of
 * GoodsPriceData. The selection flag and both parsed price lists are transient, so Java
 * serialization and Gson both skip them, while GoodsListManger.getIds collects getId from each
 * item.
 */
package com.baidu.newbridge.hotgoods.model;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendItemModel implements KeepAttr, Serializable {

    @SerializedName("goods_id")
    private String goodsId;
    private String name;
    /**
     * Kept as Object because the JSON value can take more than one shape; Gson leaves it as
     * generic lists, maps or primitives until parserPrice reads it again.
     */
    private Object price;
    private String id;
    private String pv;
    @SerializedName("month_pv")
    private String monthPv;
    private int score;
    private int qaCount;
    private String canonicalImage;
    @SerializedName("wise_url")
    private String wiseUrl;

    /**
     * Filled only by parserPrice or the setters, so it stays null until one of them runs.
     */
    private transient List<String> priceStrData;
    private transient List<GoodsPriceData> priceData;
    private long auditTime;
    private long userOperateTime;
    private int sortValue;
    /**
     * Screen selection state; being transient, it comes back false after Java deserialization.
     */
    private transient boolean isSelect;

    public long getAuditTime() {
        return auditTime;
    }

    public String getCanonicalImage() {
        return canonicalImage;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getId() {
        return id;
    }

    public String getMonthPv() {
        return monthPv;
    }

    public String getName() {
        return name;
    }

    public Object getPrice() {
        return price;
    }

    public List<GoodsPriceData> getPriceData() {
        return priceData;
    }

    public List<String> getPriceStrData() {
        return priceStrData;
    }

    public String getPv() {
        return pv;
    }

    public int getQaCount() {
        return qaCount;
    }

    public int getScore() {
        return score;
    }

    public int getSortValue() {
        return sortValue;
    }

    public long getUserOperateTime() {
        return userOperateTime;
    }

    public String getWiseUrl() {
        return wiseUrl;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Tries the price first as a list of strings and only reads it as GoodsPriceData objects when
     * that gives null or an empty list. A null price returns early and leaves both lists
     * untouched. Example: a price of ["12","15"] sets priceStrData to those two strings and leaves
     * priceData as it was, so a value from an earlier call can remain.
     */
    public void parserPrice() {
        if (price == null) {
            return;
        }
        // Converting back to JSON lets the generic object built by Gson be parsed again into
        // concrete types.
        String json = GsonHelper.toJson(price);
        // price is either a list of strings or a list of price ranges
        priceStrData = GsonHelper.fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
        // An empty string list also falls through, so a price of [] leads to the second parse.
        if (ListUtil.isEmpty(priceStrData)) {
            priceData = GsonHelper.fromJson(json, new TypeToken<ArrayList<GoodsPriceData>>() {
            }.getType());
        }
    }

    public void setAuditTime(long auditTime) {
        this.auditTime = auditTime;
    }

    public void setCanonicalImage(String canonicalImage) {
        this.canonicalImage = canonicalImage;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMonthPv(String monthPv) {
        this.monthPv = monthPv;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(Object price) {
        this.price = price;
    }

    public void setPriceData(List<GoodsPriceData> priceData) {
        this.priceData = priceData;
    }

    public void setPriceStrData(List<String> priceStrData) {
        this.priceStrData = priceStrData;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public void setQaCount(int qaCount) {
        this.qaCount = qaCount;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSortValue(int sortValue) {
        this.sortValue = sortValue;
    }

    public void setUserOperateTime(long userOperateTime) {
        this.userOperateTime = userOperateTime;
    }

    public void setWiseUrl(String wiseUrl) {
        this.wiseUrl = wiseUrl;
    }
}
