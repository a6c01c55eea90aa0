/*
 * Groups the current major-product record with a list of review records, read from the
 * current_major and review_info keys. Either field stays null when its key is missing from the
 * JSON, so callers must check before use.
 */
package com.baidu.newbridge.shop.model;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopMainProductModel implements KeepAttr{
    @SerializedName("current_major")
    private ShopMainProductInfo currentMajor;
    @SerializedName("review_info")
    private List<ShopMainProductInfo> reviewInfo;

    public void setCurrentMajor(ShopMainProductInfo currentMajor) {
        this.currentMajor = currentMajor;
    }

    public ShopMainProductInfo getCurrentMajor() {
        return currentMajor;
    }

    public void setReviewInfo(List<ShopMainProductInfo> reviewInfo) {
        this.reviewInfo = reviewInfo;
    }

    public List<ShopMainProductInfo> getReviewInfo() {
        return reviewInfo;
    }
}
