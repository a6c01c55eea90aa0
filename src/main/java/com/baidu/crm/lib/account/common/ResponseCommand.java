/*
 * Pairs each account-service result code with a Chinese message and exposes both through getters.
 * The enum is not ordered by code, so ordinal() follows declaration order and not the status
 * number.
 */
package com.baidu.crm.lib.account.common;

public enum ResponseCommand {

    CHECK_PHONE_CODE(1001, "请求短信验证码"),
    FRONZE_USER(1002, "用户状态为已冻结，请申请解冻"),
    PLACES_STRATEGY_FAILED(1003, "登录地校验失败"),
    DEVICE_STRATEGY_FAILED(1004, "设备验证策略失败"),
    PHONE_STRATEPHONE_GY_FAILED(1005, "手机校验策略失败"),
    SYS_ERROR(1006, "系统异常"),
    FRONZE_USER_FAILED(1009, "冻结账号失败"),
    LOGIN_GENERATE_TICKET_FAILED(1007, "生成临时ticket失败"),
    SUCCESS(0, "成功"),
    CHECK_CODE_FAILED(131, "验证码错误"),
    ACCT_PWD_FAILED(132, "用户名密码错误"),
    PARAM_INVALIDATE(502, "接口参数错误"),
    ACCT_DISABLED(1022, "多次验证失败，用户被冻结"),//不可登陆
    SYS_BUSY(80042, "系统繁忙"),
    SYS_EXCEPTION(2001, "系统错误"),
    CHECK_USER_NAME_PWD_FAILED(190, "用户名密码错误"),
    CHECK_PHONE_CODE_FAILED(196, "验证短信错误超限"),
    CHECK_PHONE_TEXT_FAILED(197, "手机号不符合要求"),
    VALIDATE_PHONE_CODE_FAILED(199, "验证短信错误"),
    EXCHANGE_GET_REAL_TOKEN(211, "获取真实token失败"),
    SESSION_LOGIN_INVALID(1010, "session失效"),
    UC_LOGIN_SUCCESS_NEED_SMS_VERIFYY(195, "需要短信验证"),
    CHECK_HAVA_PHONE_FAILED(194, "验证失败，请重新登录"),

    /**
     * Status values are not unique. SYSTEM_ERROR and ERROR both carry 20001, so looking an entry
     * up by status alone cannot tell them apart.
     */
    SYSTEM_ERROR(20001, "系统错误"),
    JUMP_NOT_ALLOWED(20212, "不允许跳转"),
    AES_DECRYPT_ERROR(5001, "AES解密错误"),
    NOT_DATA(20000, "数据为空"),
    /**
     * ERROR repeats the 20001 used by SYSTEM_ERROR above. A loop over values() matching on
     * getStatus() returns SYSTEM_ERROR first.
     */
    ERROR(20001, "出现错误"),
    NULL_CASTK(20003, "castk为空"),
    NET_ERROR(20004, "网络错误");;

    private int status;

    private String text;

    ResponseCommand(int status, String text) {
        this.status = status;
        this.text = text;
    }

    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        // For SUCCESS this gives Command{status=0, text='成功'}. The prefix is Command, not the enum
        // name.
        return "Command{" +
                "status=" + status +
                ", text='" + text + '\'' +
                '}';
    }
}
