/*
 * Carries the message text of one upload failure, which UploadManager shows in a toast and hands
 * to listeners.
 */
package com.baidu.newbridge.material.upload;

/**
 * 存储错误信息
 */
public class ErrorData {

    public String message;

    public ErrorData(int code, String message){
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
