/*
 * Upload fields for location and picture access, where "1" means allowed.
 */
package com.baidu.newbridge.mine.pri;

import com.baidu.newbridge.utils.KeepAttr;

public class UploadInfoParam implements KeepAttr {

    /**
     * 1允许访问
     */
    public String location;
    /**
     * 1允许访问
     */
    public String picture;

}
