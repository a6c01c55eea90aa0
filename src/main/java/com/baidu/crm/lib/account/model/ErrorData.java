/*
 * Plain carrier for a failure's message, code, type and optional detail, as passed to
 * LoginCallBack.onFailure.
 */
package com.baidu.crm.lib.account.model;

public class ErrorData {

    public String message;
    public int code;
    public int type;
    public String detail;

    public ErrorData(String message, int code, int type, String detail) {
        this.message = message;
        this.code = code;
        this.type = type;
        this.detail = detail;
    }

    /**
     * Leaves detail null.
     */
    public ErrorData(String message, int code, int type) {
        this.message = message;
        this.code = code;
        this.type = type;
    }
}
