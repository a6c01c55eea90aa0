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
    public int errorTextTopMargin = -1;//错误文字距离上边距

    /**
     * A non-empty lottieAnimation switches the loading indicator to Lottie, and lottieImageAssetsFolder names
     * its image assets folder.
     */
    @SerializedName("lottieData")
    public String lottieAnimation;
    @SerializedName("lottieImg")
    public String lottieImageAssetsFolder;

    /**
     * For resource ids and sizes with no default, 0 means unset and the layout value stays.
     */
    @SerializedName("errorImgRes")
    public int errorImgRes;//错误图片
    @SerializedName("errorImgResW")
    public int errorImgWidth;
    @SerializedName("errorImgResH")
    public int errorImgHeight;//错误图片的宽高值

    @SerializedName("errorTextColorRes")
    public int errorBtnTextColor;//重试文字的颜色值
    @SerializedName("errorTextColorStateRes")
    public int errorBtnTextColorStateList;
    @SerializedName("errorBgColorRes")
    public int errorBtnBackground;

    @SerializedName("emptyTextTop")
    public int emptyBlackTextTopMargin = -1;

    @SerializedName("emptyFirstTextColorRes")
    public int emptyBlackTextColor;//第一行空页文本颜色
    /**
     * -1 keeps the layout's size. Any other value goes to setTextSize, which reads it as sp.
     */
    @SerializedName("emptyFirstTextSize")
    public int emptyBlackTextSize = -1;//第一行空页文本字号
    @SerializedName("emptySecondTextColorRes")
    public int emptyGrayTextColor;//第二行空页文本颜色
    @SerializedName("emptySecondTextSize")
    public int emptyGrayTextSize = -1;//第二行空页文本字号

    @SerializedName("emptyImageRes")
    public int emptyImgRes;
    @SerializedName("emptyImageResW")
    public int emptyImgWidth;
    @SerializedName("emptyImageResH")
    public int emptyImgHeight;

    @SerializedName("emptyBtnTextColorRes")
    public int emptyBtnTextColorStateList;
    @SerializedName("emptyBtnBackgroundColorRes")
    public int emptyBtnBackground;

    /**
     * Classes of the empty, error and loading views, made with their no-argument constructor; null
     * keeps the default views. Not part of the JSON form.
     */
    public transient Class<?> emptyViewClass;
    public transient Class<?> errorViewClass;
    public transient Class<?> loadingViewClass;
    /**
     * View shown above the page states; null shows none.
     */
    public transient android.view.View headerView;
}
