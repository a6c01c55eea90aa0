package com.baidu.common.gateway.api;

/**
 * The gateway's reply envelope: {"status": 0, "msg": "...", "data": ...}. Status 0 is success;
 * any other status is the error code and msg its text.
 */
public class UniApiResultGateway<T> {
    public static final int STATUS_NO_PERMISSION = 402;

    private int status;
    private String msg;
    private T data;
    private transient long startTime;

    public boolean isSuccess() {
        return status == 0;
    }

    public boolean isNoPermission() {
        return status == STATUS_NO_PERMISSION;
    }

    public int getErrorCode() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * When the request that brought this reply was sent.
     */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
