/*
 * Wraps the SAPI account manager's login state together with a locally saved PassAccountInfo. The
 * info is cached in memory once savePassAccountInfo runs; until then each read loads it from
 * DataManger. Each getter falls back to "" only when no info object exists at all.
 */
package com.baidu.newbridge.utils.user;

import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.sapi2.SapiAccountManager;

/**
 * 百度账号信息操作类 Bduss, uid 等...
 */
public class PassAccountUtils {

    public static PassAccountUtils instance;

    public PassAccountInfo passAccountInfo;

    /**
     * Double-checked lazy creation: the lock is taken only while instance is still null.
     */
    public static PassAccountUtils getInstance() {
        if (instance == null) {
            synchronized (PassAccountUtils.class) {
                if (instance == null) {
                    instance = new PassAccountUtils();
                }
            }
        }
        return instance;
    }

    public boolean isLogin() {
        return SapiAccountManager.getInstance().isLogin();
    }

    /**
     * Stores an empty PassAccountInfo instead of removing the record, so a later read returns
     * an object whose fields are null.
     */
    public void logout() {
        SapiAccountManager.getInstance().logout();
        //删除本地数据
        PassAccountInfo info = new PassAccountInfo();
        savePassAccountInfo(info);
    }

    public PassAccountInfo getPassAccountInfo() {
        if (passAccountInfo != null) {
            return passAccountInfo;
        }
        // The loaded value is not stored in passAccountInfo, so repeated calls keep reloading
        // until a save happens.
        return (PassAccountInfo) DataManger.getInstance()
                .load(PassAccountInfo.class);
    }

    public void savePassAccountInfo(PassAccountInfo passAccountInfo) {
        this.passAccountInfo = passAccountInfo;
        DataManger.getInstance().saveObject(passAccountInfo);
    }

    public String getUk() {
        PassAccountInfo accountInfo = getPassAccountInfo();
        // An existing record with no uk returns null; "" comes back only when no record loads.
        if (accountInfo != null) {
            return accountInfo.getUk();
        }
        return "";
    }

    public String getUid() {
        PassAccountInfo accountInfo = getPassAccountInfo();
        if (accountInfo != null) {
            return accountInfo.getUid();
        }
        return "";
    }

    public String getDisplayName() {
        PassAccountInfo accountInfo = getPassAccountInfo();
        if (accountInfo != null) {
            return accountInfo.getDisplayName();
        }
        return "";
    }

    public String getBdUss() {
        PassAccountInfo accountInfo = getPassAccountInfo();
        if (accountInfo != null) {
            return accountInfo.getBdUss();
        }
        return "";
    }

    public String getImage() {
        PassAccountInfo accountInfo = getPassAccountInfo();
        if (accountInfo != null) {
            return accountInfo.getImage();
        }
        return "";
    }

    public String getUserName() {
        PassAccountInfo accountInfo = getPassAccountInfo();
        if (accountInfo != null) {
            return accountInfo.getUserName();
        }
        return "";
    }
}
