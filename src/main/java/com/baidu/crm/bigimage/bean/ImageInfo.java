package com.baidu.crm.bigimage.bean;

import java.io.Serializable;

/**
 * One picture of a big-image preview: the thumbnail shown first, the original loaded over it, and
 * the caller's own object for the picture.
 */
public class ImageInfo implements Serializable {
    private String thumbnailUrl;
    private String originUrl;
    private transient Object data;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
