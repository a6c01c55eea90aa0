// Stand-in for the plugin package service's (PMS) error value (outside SDK): a code and a message, under the
// field names the app reads.
package com.baidu.searchbox.pms.bean;

public class ErrorInfo {
    public int a;
    public String b;

    public ErrorInfo(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
