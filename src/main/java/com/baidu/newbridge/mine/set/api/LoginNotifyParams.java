/*
 * Body of the login notice; clientType starts as "android", and notifyLogin fills the rest.
 */
package com.baidu.newbridge.mine.set.api;

import com.baidu.newbridge.utils.KeepAttr;

public class LoginNotifyParams implements KeepAttr {

    public String clientType = "android";
    public String member_id;
    public String status;
    public String type;
    public String version;
}
