package com.baidu.newbridge.inspect.edit.model;

/**
 * One detail image of a goods item: the local path while it uploads (BaseUpLoadModel), then the
 * uploaded file's name, type and url; prevUrl keeps the url last uploaded.
 */
public class ItemDescriptionImageModel extends BaseUpLoadModel {
    private String name;
    private String type;
    private String url;
    private String prevUrl;
    private int width;
    private int height;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPrevUrl() {
        return prevUrl;
    }

    public void setPrevUrl(String prevUrl) {
        this.prevUrl = prevUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
