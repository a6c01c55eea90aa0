/*
 * Network error toast action whose custom message reports a user access permission error.
 */
package com.baidu.newbridge.net.action;

import com.baidu.crm.manager.network.NetErrorToastAction;

public class AuthorizeErrorAction extends NetErrorToastAction {
    @Override
    public String getCustomMessage() {
        return "用户访问权限异常";
    }
}
