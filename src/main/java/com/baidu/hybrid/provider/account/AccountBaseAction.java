/*
 * Gives account actions a shared MApiService, taken from ServiceManager when the action is
 * constructed. It also supplies the host and three fixed relative paths. Subclasses build each
 * request URL by appending one of these paths to getBaseUrl().
 */
package com.baidu.hybrid.provider.account;

import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.test.UnitTestAnnotation;
import com.baidu.tuan.core.dataservice.mapi.MApiService;

public abstract class AccountBaseAction extends BaseAction {
    /**
     * Assigned once per instance in the constructor. Subclasses use this same service both to run
     * their requests and to abort them when the container is destroyed.
     */
    public MApiService mApiService = null;

    public AccountBaseAction() {
        mApiService = ServiceManager.instance().mApiService();
    }

    @UnitTestAnnotation(checkField = "", returnType = "String", targetName = "getBaseUrl")
    public String getBaseUrl() {
        // The host is read on each call, not cached, so every request uses the current DcpsEnv
        // host.
        return DcpsEnv.getHost();
    }

    @UnitTestAnnotation(checkField = "", returnType = "String", targetName = "getCommonUrlConfig")
    public String getCommonUrlConfig() {
        return "/naserver/user/tpuserinfo";
    }

    @UnitTestAnnotation(checkField = "", returnType = "String", targetName = "getBdussConfig")
    public String getBdussConfig() {
        return "/dcpsserver/common/checkbduss";
    }

    @UnitTestAnnotation(checkField = "", returnType = "String", targetName = "getUrlConfig")
    public String getUrlConfig() {
        return "/dcpsserver/common/getinfobyid";
    }
}
