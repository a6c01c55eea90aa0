package com.baidu.crm.te.share.value;

/**
 * Why a share did not go out, with the message shown to the user.
 */
public enum BAShareErrorCode {
    SHARE_FAIL(-1, "分享失败"),
    NOT_WECHAT(-2, "未安装微信"),
    NOT_SUPPORT(-3, "不支持该分享类型"),
    VERSON_LOW_WECHAT(-4, "微信版本过低");

    private final int code;
    private final String msg;

    BAShareErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
