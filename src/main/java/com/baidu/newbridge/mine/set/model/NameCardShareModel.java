/*
 * Response to the share-parameters request: app id, thumbnail, title and description, with a
 * nested MediaObject carrying the mini-program type, user name and path.
 */
package com.baidu.newbridge.mine.set.model;

import com.baidu.newbridge.utils.KeepAttr;

public class NameCardShareModel implements KeepAttr {

    public MediaObject mediaObject;
    public String appId;
    public String thumbUrl;
    public String title;
    public String description;
    
    public class MediaObject implements KeepAttr {
        public int miniprogramType;
        public String userName;
        public String path;
    }
}
