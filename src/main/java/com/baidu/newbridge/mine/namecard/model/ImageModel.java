/*
 * Serializable holder for one image's url, local file path and bosKey, all public String fields
 * that start as null.
 */
package com.baidu.newbridge.mine.namecard.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;

public class ImageModel implements Serializable, KeepAttr {

    private static final long serialVersionUID = 4515486560951160659L;

    public String url;
    public String localPath;
    public String bosKey;

}
