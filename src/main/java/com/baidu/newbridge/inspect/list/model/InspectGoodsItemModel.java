/*
 * Data model for one goods entry, filled by Gson from JSON, where the goods_id and wise_url keys
 * map to renamed fields. Besides plain accessors, it derives two views of its category list.
 * getCateIds builds a fresh id list on every call. getCategoriesStr joins category names with a
 * slash separator and caches the result in a transient field, so the result is not serialized and
 * is not refreshed when setCategories later replaces the list.
 */
package com.baidu.newbridge.inspect.list.model;

import android.text.TextUtils;

import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.inspect.home.model.InspectQuestionModel;
import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InspectGoodsItemModel implements KeepAttr {

    private String canonicalImage;// 商品略图
    private String canonicalVideo; // 视频地址
    @SerializedName(value = "goods_id")
    private String goodsId;
    private String id;
    private int isEdit;
    private boolean isJyb;
    private boolean isJyt;
    @SerializedName(value = "wise_url")
    private String wiseUrl; //跳转链接
    private String name;
    private int score;
    private String status;
    private List<InspectCategoriesItemModel> categories;
    private List<InspectQuestionModel> scoreReason;
    /**
     * Cache for getCategoriesStr; being transient, Gson and Java serialization skip it.
     */
    private transient String categoriesStr;

    public String getCanonicalImage() {
        return canonicalImage;
    }

    public String getCanonicalVideo() {
        return canonicalVideo;
    }

    /**
     * Returns a new list on each call, empty rather than null when categories is null or empty;
     * ids keep list order, and a null cateId becomes a null entry.
     */
    public List<String> getCateIds() {
        List<String> idList = new ArrayList<>();
        if (!ListUtil.isEmpty(categories)) {
            for (InspectCategoriesItemModel item : categories) {
                idList.add(item.getCateId());
            }
        }
        return idList;
    }

    public List<InspectCategoriesItemModel> getCategories() {
        return categories;
    }

    public String getCategoriesStr() {
        // Rebuilds only while the cache is null or empty and categories has items, so once filled
        // the string stays fixed; with no categories it returns the current cache, possibly null.
        if (TextUtils.isEmpty(categoriesStr) && !ListUtil.isEmpty(categories)) {
            List<String> list = new ArrayList<>();
            for (InspectCategoriesItemModel category : categories) {
                list.add(category.getName());
            }
            categoriesStr = ListUtil.join(list, "/");
        }
        return categoriesStr;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getId() {
        return id;
    }

    public int getIsEdit() {
        return isEdit;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    public List<InspectQuestionModel> getScoreReason() {
        return scoreReason;
    }

    public String getStatus() {
        return status;
    }

    public String getWiseUrl() {
        return wiseUrl;
    }

    public boolean isJyb() {
        return isJyb;
    }

    public boolean isJyt() {
        return isJyt;
    }

    public void setCanonicalImage(String canonicalImage) {
        this.canonicalImage = canonicalImage;
    }

    public void setCanonicalVideo(String canonicalVideo) {
        this.canonicalVideo = canonicalVideo;
    }

    /**
     * This does not clear categoriesStr, so set categories before the first getCategoriesStr call,
     * or that call returns the old names.
     */
    public void setCategories(List<InspectCategoriesItemModel> categories) {
        this.categories = categories;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public void setJyb(boolean jyb) {
        isJyb = jyb;
    }

    public void setJyt(boolean jyt) {
        isJyt = jyt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreReason(List<InspectQuestionModel> scoreReason) {
        this.scoreReason = scoreReason;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWiseUrl(String wiseUrl) {
        this.wiseUrl = wiseUrl;
    }
}
