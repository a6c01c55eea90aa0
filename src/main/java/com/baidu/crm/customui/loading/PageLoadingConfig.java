package com.baidu.crm.customui.loading;

import com.google.gson.annotations.SerializedName;

/**
 * 页面加载样式配置
 *
 */
public class PageLoadingConfig {
    /**
     * -1 means unset: the margin is applied only when it is not -1, so 0 is a real margin.
     */
    @SerializedName("errorTextTop")
    public int errorTextTop = -1;//错误文字距离上边距

    /**
     * A non-empty lottieData switches the loading indicator to Lottie, and lottieImageFolder names
     * its image assets folder.
     */
    @SerializedName("lottieData")
    public String lottieData;
    @SerializedName("lottieImg")
    public String lottieImageFolder;

    /**
     * For resource ids and sizes with no default, 0 means unset and the layout value stays.
     */
    @SerializedName("errorImgRes")
    public int errorImgRes;//错误图片
    @SerializedName("errorImgResW")
    public int errorImgResW;
    @SerializedName("errorImgResH")
    public int errorImgResH;//错误图片的宽高值

    @SerializedName("errorTextColorRes")
    public int errorTextColorRes;//重试文字的颜色值
    @SerializedName("errorTextColorStateRes")
    public int errorTextColorStateRes;
    @SerializedName("errorBgColorRes")
    public int errorBgColorRes;

    @SerializedName("emptyTextTop")
    public int emptyTextTop = -1;

    @SerializedName("emptyFirstTextColorRes")
    public int emptyFirstTextColorRes;//第一行空页文本颜色
    /**
     * -1 keeps the layout's size. Any other value goes to setTextSize, which reads it as sp.
     */
    @SerializedName("emptyFirstTextSize")
    public int emptyFirstTextSize = -1;//第一行空页文本字号
    @SerializedName("emptySecondTextColorRes")
    public int emptySecondTextColorRes;//第二行空页文本颜色
    @SerializedName("emptySecondTextSize")
    public int emptySecondTextSize = -1;//第二行空页文本字号

    @SerializedName("emptyImageRes")
    public int emptyImageRes;
    @SerializedName("emptyImageResW")
    public int emptyImageResW;
    @SerializedName("emptyImageResH")
    public int emptyImageResH;

    @SerializedName("emptyBtnTextColorRes")
    public int emptyBtnTextColorRes;
    @SerializedName("emptyBtnBackgroundColorRes")
    public int emptyBtnBackgroundColorRes;

}
