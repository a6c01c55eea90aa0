/*
 * Plain bean for one signed-in account's ids, tokens, phone and edition type; AccountUtils builds
 * it, persists it whole with PreferencesUtil.putObject, caches it and reads each field through it.
 */
package com.baidu.newbridge.utils.user;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 用户帐号信息
 */
public class AccountInfo implements KeepAttr {

    /**
     * A non-empty accId makes AccountUtils treat the account as a sub-account, which switches the
     * user id and token to accId and accToken.
     */
    private String accId;
    private String accToken;
    private String accountName;
    private String casId;
    private String casRn;
    private String casSt;
    private String phone;
    private String ucId;
    /**
     * The account counts as signed in when either ucToken or accToken is non-empty; with both
     * empty, AccountUtils does not cache the stored record.
     */
    private String ucToken;
    /**
     * Defaults to 1, so a record built without an edition reads as 1 until it is changed, and that
     * includes each record AccountUtils builds from scratch.
     */
    private int userEditionType = 1;

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getAccToken() {
        return accToken;
    }

    public void setAccToken(String accToken) {
        this.accToken = accToken;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getCasId() {
        return casId;
    }

    public void setCasId(String casId) {
        this.casId = casId;
    }

    public String getCasRn() {
        return casRn;
    }

    public void setCasRn(String casRn) {
        this.casRn = casRn;
    }

    public String getCasSt() {
        return casSt;
    }

    public void setCasSt(String casSt) {
        this.casSt = casSt;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUcId() {
        return ucId;
    }

    public void setUcId(String ucId) {
        this.ucId = ucId;
    }

    public String getUcToken() {
        return ucToken;
    }

    public void setUcToken(String ucToken) {
        this.ucToken = ucToken;
    }

    /**
     * 1 专业版 2 商务版
     */
    public int getUserEditionType() {
        return userEditionType;
    }

    public void setUserEditionType(int userEditionType) {
        this.userEditionType = userEditionType;
    }
}
