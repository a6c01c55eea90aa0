/*
 * Mutable bag of share parameters handed to channels and image loaders; every field is public, and
 * only some of them also have setters.
 */
package com.baidu.crm.te.share.data;

import android.graphics.Bitmap;

/**
 * 分享所需要的参数
 */
public class BAShareData {

    // 数据类型
    public int shareType;

    /**
     * Drawable resource id; a non-zero value makes BADownloadImgManger decode the image from
     * resources when no bitmap is set.
     */
    public int resId;
    // 标题
    public String title;
    // 内容
    public String content;
    // 跳转的链接
    public String url;
    // 图片
    public Bitmap bitmap;
    // 缩略图路径
    public String thumbPath;
    // 标记
    public Object tag;

    /**
     * Exposed through getMiniProgramPath rather than a getter matching the field name.
     */
    public String miniPath;

    public String imageUrl;

    // 描述
    public String description;

    // 文件路径（本地文件分享、小程序卡片图）
    public String filePath;

    /**
     * The mini-program fields, shareType, description, filePath and enabled have no setters, so
     * callers assign the public fields directly.
     */
    public String miniProgramId;

    public int miniProgramType;

    // 是否可用
    public boolean enabled;

    public String getUrl() {
        return url;
    }

    /**
     * When non-null, BADownloadImgManger returns this bitmap directly, ahead of resId and the
     * content string.
     */
    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public int getResId() {
        return resId;
    }

    /**
     * BADownloadImgManger uses content as the address to download from when neither a bitmap nor a
     * resId is set.
     */
    public String getContent() {
        return content;
    }

    public int getShareType() {
        return shareType;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMiniProgramPath() {
        return miniPath;
    }

    public String getDescription() {
        return description;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
