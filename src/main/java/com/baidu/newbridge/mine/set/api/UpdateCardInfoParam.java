/*
 * Body for a full card update, sent to the same path as the custom map update.
 */
package com.baidu.newbridge.mine.set.api;

import com.baidu.newbridge.utils.KeepAttr;

public class UpdateCardInfoParam implements KeepAttr {
    public String contactName;
    public String externalAddress;
    public String email;
    public String wechatNumber;
    public String avatar;
    public String majorBusiness;
    public String phoneNumber;
    public String jobTitle;
}
