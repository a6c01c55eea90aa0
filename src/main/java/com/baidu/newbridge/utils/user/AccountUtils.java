/*
 * Keeps the current account in one process-wide cache backed by the "data_AccountInfo" preference,
 * and derives user id, token, cookies and login state from it. Saves replace the stored record and
 * the cache together. Reads go through getAccountInfo, which reloads from preferences while the
 * cache is empty. Sub-account versus main account is decided by whether accId is non-empty, and
 * that choice switches getUserId, getToken and the flow-flag key. Remembered users are kept apart
 * from the account: the list is AES-encrypted and the last user is stored as plain JSON.
 */
package com.baidu.newbridge.utils.user;

import android.text.TextUtils;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.lib.account.security.AESUtil;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.crm.utils.function.JudgmentUtil;
import com.baidu.newbridge.login.entity.User;
import com.baidu.newbridge.mine.set.model.ConfigModel;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 账户相关共用处理
 */
public class AccountUtils {

    /**
     * Cached account. Null means the next getAccountInfo call reads preferences again. It is set
     * by saveAccountInfo, and by getAccountInfo once a stored record has a token.
     */
    public AccountInfo accountInfo;
    public static AccountUtils instance;

    /**
     * Lazy singleton; the synchronized method makes creation happen once even with concurrent
     * first calls.
     */
    public static synchronized AccountUtils getInstance() {
        if (instance == null) {
            instance = new AccountUtils();
        }
        return instance;
    }

    /**
     * 保存UC账户信息
     */
    public void saveUcAccount(String ucId, String token, String phone) {
        // Replaces the whole record. accId stays null, so this is a main account, and every other
        // field, edition type included, is reset to null or 1.
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setUcId(ucId);
        accountInfo.setUcToken(token);
        accountInfo.setPhone(phone);
        saveAccountInfo(accountInfo);
    }

    public void saveAccount(String ucId, String ucToken, String accId, String accToken, String casId, String casRn, String casSt,
                                  String accName) {
        // phone is passed as null, so saving through here clears any phone held by the previous
        // record.
        buildAndSaveAccount(ucId, ucToken, accId, accToken, casId, casRn, casSt, accName, null);
    }

    /**
     * 组装实体类并保存
     */
    public void buildAndSaveAccount(String ucId, String ucToken, String accId, String accToken, String casId, String casRn, String casSt,
                                    String accName, String phone) {
        AccountInfo info = new AccountInfo();
        info.setUcId(ucId);
        info.setUcToken(ucToken);
        info.setAccId(accId);
        info.setAccToken(accToken);
        info.setCasId(casId);
        info.setCasRn(casRn);
        info.setCasSt(casSt);
        info.setPhone(phone);
        info.setAccountName(accName);
        saveAccountInfo(info);
    }

    /**
     * 保存账户信息
     */
    public final void saveAccountInfo(AccountInfo accountInfo) {
        // Storage is written before the cache. The passed object itself becomes the cache, so
        // later changes a caller makes to it show up in reads without being persisted.
        PreferencesUtil.putObject("data_AccountInfo", accountInfo);
        this.accountInfo = accountInfo;
    }

    public void saveUserList(List<User> accounts) {
        String s = GsonHelper.toJson(accounts);
        // The list is turned into JSON, then AES-encrypted to a hex string; getUserList reverses
        // both steps.
        String password = AESUtil.encryptAesHex(s);
        PreferencesUtil.putString("pref_key_remembered_account_password", password);
    }

    public void saveLastUser(User user) {
        PreferencesUtil.putString("pref_key_account_password", new Gson().toJson(user));
    }

    public void saveFlowFlag(String onlineState) {
        PreferencesUtil.putString(getOnlineKey(), onlineState);
    }

    public void setMainId(String mainId) {
        AccountInfo accountInfo = getAccountInfo();
        // With neither token present nothing is saved, so an id set before login is lost.
        if (isAccountInfoEmpty(accountInfo)) {
            return;
        }
        accountInfo.setUcId(mainId);
        saveAccountInfo(accountInfo);
    }

    public void saveEditionType(int editionType) {
        AccountInfo accountInfo = getAccountInfo();
        // Same guard as setMainId: the cached record is changed in place and stored again.
        if (isAccountInfoEmpty(accountInfo)) {
            return;
        }
        accountInfo.setUserEditionType(editionType);
        saveAccountInfo(accountInfo);
    }


    //数据迁移方法
    public void refreshAccount() {
        // Migration from the old per-field keys; it runs only when an old acc id exists. accId and
        // accToken are passed in the ucId and ucToken slots, so a migrated account has no acc id,
        // and getUserId returns the old acc id through getUcId.
        String accId = PreferencesUtil.getString("pref_key_account_accid", "");
        if (TextUtils.isEmpty(accId)) {
            return;
        }
        String accToken = PreferencesUtil.getString("pref_key_account_acctoken", "");
        String casId = PreferencesUtil.getString("pref_key_account_cas_id", "");
        String casSt = PreferencesUtil.getString("pref_key_account_cas_st", "");
        String casRn = PreferencesUtil.getString("pref_key_account_cas_rn", "");
        String accName = PreferencesUtil.getString("pref_key_account_accname", "");
        saveAccount(accId, accToken, null, null, casId, casRn, casSt, accName);
        clearAccountPrefs();
    }

    /**
     * 账户已变更：丢弃缓存的账户，下次读取时从存储重新加载
     */
    public void notifyAccountChanged() {
        accountInfo = null;
    }

    public void clearAccount() {
        // The flow flag's key names the signed-in user, so it is removed while the account is
        // still there.
        PreferencesUtil.remove(getOnlineKey());
        accountInfo = null;
        // Clears the legacy per-field keys that refreshAccount migrates from, then removes the
        // current stored record.
        clearAccountPrefs();
        PreferencesUtil.remove("data_AccountInfo");
    }

    public final void clearAccountPrefs() {
        PreferencesUtil.remove("pref_key_account_accid");
        PreferencesUtil.remove("pref_key_account_accname");
        PreferencesUtil.remove("pref_key_account_acctoken");
        PreferencesUtil.remove("pref_key_account_cas_id");
        PreferencesUtil.remove("pref_key_account_cas_st");
        PreferencesUtil.remove("pref_key_account_cas_rn");
        PreferencesUtil.remove("pref_key_account_ucid");
        PreferencesUtil.remove("pref_key_account_loginid");
    }


    public List<Cookie> getCookies() {
        List<Cookie> cookies = new ArrayList<>();
        try {
            // The "cas_id" cookie carries the uc id. Each cookie is added only when its value is
            // non-blank, for the host of the server's URL. A builder exception is logged and leaves
            // a partial list.
            String domain = HttpUrl.get(BridgeGatewayApi.getHost()).host();
            if (JudgmentUtil.isNotBlank(getUcId())) {
                cookies.add(
                        new Cookie.Builder().domain(domain).name("cas_id").value(getUcId()).build());
            }
            if (JudgmentUtil.isNotBlank(getCasSt())) {
                cookies.add(
                        new Cookie.Builder().domain(domain).name("cas_st").value(getCasSt()).build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cookies;
    }

    public String getAccId() {
        return getAccountInfo().getAccId();
    }

    public String getAccToken() {
        return getAccountInfo().getAccToken();
    }

    //获取账户信息
    public synchronized AccountInfo getAccountInfo() {
        // While nothing with a token is stored, nothing is cached. Every call then re-reads
        // preferences, and when the record is missing it returns a fresh blank AccountInfo, so the
        // result is never null.
        if (accountInfo == null) {
            //保存在prefence中
            AccountInfo localAccountInfo = (AccountInfo) PreferencesUtil.getObject("data_AccountInfo", AccountInfo.class);
            if (localAccountInfo == null) {
                localAccountInfo = new AccountInfo();
            } else {
                String ucToken = localAccountInfo.getUcToken();
                String accToken = localAccountInfo.getAccToken();
                // Example: a stored record with ucToken "t" and an empty accToken is cached; one
                // with both tokens empty is returned but not cached.
                if (!TextUtils.isEmpty(ucToken) || !TextUtils.isEmpty(accToken)) {
                    this.accountInfo = localAccountInfo;
                }
            }
            return localAccountInfo;
        } else {
            return accountInfo;
        }
    }

    public String getAccountName() {
        return getAccountInfo().getAccountName();
    }

    public User getLastUser() {
        String password = PreferencesUtil.getString("pref_key_account_password", "");
        // Reads back the plain JSON that saveLastUser writes.
        return GsonHelper.fromJson(password, User.class);
    }

    public String getCasSt() {
        return getAccountInfo().getCasSt();
    }

    /**
     * 获取用户Id
     */
    public String getUserId() {
        // Example: accId "a1" with ucId "u1" gives "a1"; with accId empty it gives "u1".
        return isSubAccount() ? getAccId() : getUcId();
    }


    /**
     * 获取数据请求使用的token
     */
    public String getToken() {
        // Uses the same sub-account test as getUserId, so the id and the token come from the same
        // pair.
        return isSubAccount() ? getAccToken() : getUcToken();
    }

    /**
     * Tracking's account id ("bci") is "<prefix>.<suffix>": the main account's id, then the id of
     * the signed-in user (the sub-account's own id for a sub-account).
     */
    public String getBciPrefix() {
        return getUcId();
    }

    public String getBciSuffix() {
        return getUserId();
    }

    public String getPhone() {
        return getAccountInfo().getPhone();
    }

    public final String getOnlineKey() {
        // The key depends on the current user id, e.g. "preonline_a1" for sub-account a1. Each
        // user therefore keeps its own flow flag, and the key changes when the account does.
        return "preonline_" + getUserId();
    }

    public List<User> getUserList() {
        String raw = PreferencesUtil.getString("pref_key_remembered_account_password", "");
        List<User> users = null;
        try {
            // A failed decrypt or parse yields an empty list, and so does a null parse result, so
            // callers never receive null.
            String decryptedValue = AESUtil.decryptAesHex(raw);
            users = (List<User>) GsonHelper.fromJson(decryptedValue, new TypeToken<List<User>>() {
            }.getType());
        } catch (Exception e) {
            users = new ArrayList<>();
        }
        return users == null ? new ArrayList<>() : users;
    }

    /**
     * 用户版本类型
     *
     * @return 1 专业版 2 商务版
     */
    public int getUserEditionType() {
        AccountInfo accountInfo = getAccountInfo();
        return accountInfo != null ? accountInfo.getUserEditionType() : 1;
    }

    public String getUcId() {
        return getAccountInfo().getUcId();
    }

    public String getUcToken() {
        return getAccountInfo().getUcToken();
    }

    public final boolean isAccountInfoEmpty(AccountInfo accountInfo) {
        if (accountInfo == null) {
            return true;
        }
        String accToken = accountInfo.getAccToken();
        String ucToken = accountInfo.getUcToken();
        // Either non-empty token is enough to count as logged in; ids are not checked.
        return TextUtils.isEmpty(accToken) && TextUtils.isEmpty(ucToken);
    }

    public boolean isLogin() {
        AccountInfo info = getAccountInfo();
        return !isAccountInfoEmpty(info);
    }

    public boolean isMainAccount() {
        // isMainAccount and isSubAccount are exact opposites; a null or empty accId means a main
        // account.
        return TextUtils.isEmpty(getAccId());
    }

    /**
     * 判断是否为商务版
     */
    public boolean isDemoAccount() {
        AccountInfo accountInfo = getAccountInfo();
        return accountInfo != null && accountInfo.getUserEditionType() == 2;
    }

    public boolean isSubAccount() {
        return !TextUtils.isEmpty(getAccId());
    }

    /**
     * Whether the WeChat-notification binding is offered: the per-account configuration's WeChat
     * switch (ConfigModel.wxcard, from /aff/config) is "1".
     */
    public boolean isWeChatBindVisible() {
        ConfigModel config = DataManger.getInstance().load(ConfigModel.class);
        return config != null && config.wxcard != null && "1".equals(config.wxcard.switchWechat);
    }
}
