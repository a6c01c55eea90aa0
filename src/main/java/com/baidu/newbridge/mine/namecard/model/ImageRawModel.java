/*
 * Serializable wrapper with no data of its own besides the nested Item class, which Gson fills
 * from the url and bosKey JSON keys.
 */
package com.baidu.newbridge.mine.namecard.model;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageRawModel implements Serializable, KeepAttr {

    private static final long serialVersionUID = 3178209871536583205L;

    public static class Item implements Serializable, KeepAttr {
        @SerializedName("url")
        public String url;
        @SerializedName("bosKey")
        public String bosKey;
    }

}
