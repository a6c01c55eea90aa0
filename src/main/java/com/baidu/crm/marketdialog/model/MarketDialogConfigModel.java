/*
 * Gson model of one marketing dialog, mapping the JSON keys named in each annotation onto its
 * fields.
 */
package com.baidu.crm.marketdialog.model;

import com.google.gson.annotations.SerializedName;

public class MarketDialogConfigModel {

    @SerializedName("id")
    public int dialogId;

    @SerializedName("isShowTips")
    public boolean showTips;

    /**
     * Only 1 and 2 are rendered by MarketDialog; any other value makes showDialog return false.
     */
    @SerializedName("popupImgType")
    public int imageType;

    @SerializedName("tipsDesc")
    public String tipsDesc;

    @SerializedName("b2bPopupShowImgUrl")
    public String imageUrl;

    /**
     * A zero width or height makes MarketDialog use the type's fixed height ratio instead.
     */
    @SerializedName("b2bPopupShowImgWidth")
    public int imageWidth;

    @SerializedName("b2bPopupShowImgHeight")
    public int imageHeight;

    public int getImageHeight() {
        return imageHeight;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getDialogId() {
        return dialogId;
    }

    public int getImageType() {
        return imageType;
    }

    public String getTipsDesc() {
        return tipsDesc;
    }

    public boolean isShowTips() {
        return showTips;
    }
}
