/*
 * Carries the parts of a share, mini-program user name and path, web link, thumbnail, title and
 * content, and normalizes the mini-program type.
 */
package com.baidu.newbridge.mine.set.model;

import com.baidu.newbridge.utils.KeepAttr;

public class WebShareInfoModel implements KeepAttr {

    public int miniprogramType;
    //原始wxid
    public String userName;
    //小程序页面路径
    public String path;
    //H5链接
    public String webpageUrl;
    //分享的缩略图
    public String hdImageData;
    //标题
    public String shareTitle;

    public String shareContent;

    public boolean withShareTicket;

    /**
     * Keeps 0 and 1 as they are and maps any other value, e.g. 5 or -1, to 2.
     */
    public int getType() {
        if (miniprogramType == 0) {
            return 0;
        }
        if (miniprogramType == 1) {
            return 1;
        }
        return 2;
    }
}
