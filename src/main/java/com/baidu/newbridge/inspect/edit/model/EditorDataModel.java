/*
 * Describes one editor element, with id, index, name, type and size, plus a nested DataModel that
 * carries an image url and a prevUrl. getPath prefers a path set on BaseUpLoadModel and otherwise
 * takes the image url from data, so upload code that asks the base type gets the element's
 * picture. SettingModel is a separate holder of key, title, subtitle and type strings that this
 * class does not reference.
 */
package com.baidu.newbridge.inspect.edit.model;

import android.text.TextUtils;

import com.baidu.newbridge.utils.KeepAttr;

import org.jetbrains.annotations.Nullable;

public class EditorDataModel extends BaseUpLoadModel {
    private DataModel data;

    private int height;

    /**
     * id and idx are separate longs, and nothing in this class ties one to the other.
     */
    private long id;

    private long idx;

    private String name;

    private String type;

    private int width;

    public DataModel getData() {
        return data;
    }

    public int getHeight() {
        return height;
    }

    public long getId() {
        return id;
    }

    public long getIdx() {
        return idx;
    }

    public String getName() {
        return name;
    }

    @Nullable
    @Override
    public String getPath() {
        // Order matters: a non-empty base path wins, then data.imgUrl, then the base value again,
        // which can then only be null or empty. E.g. a base of "" with imgUrl "a.png" returns
        // "a.png", and a base of "" with data null returns "".
        if (!TextUtils.isEmpty(super.getPath())) {
            return super.getPath();
        }
        if (data != null) {
            // imgUrl is returned even when it is null or empty, and prevUrl is never used as a
            // fallback.
            return data.getImgUrl();
        }
        return super.getPath();
    }

    public String getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public void setData(DataModel data) {
        this.data = data;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIdx(long idx) {
        this.idx = idx;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Both urls are plain strings with no checks, and only imgUrl feeds getPath.
     */
    public static class DataModel implements KeepAttr {
        private String imgUrl;

        private String prevUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getPrevUrl() {
            return prevUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setPrevUrl(String prevUrl) {
            this.prevUrl = prevUrl;
        }
    }

    public static class SettingModel implements KeepAttr {

        private String key;

        private String subTitle;

        private String title;

        private String type;

        public String getKey() {
            return key;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
