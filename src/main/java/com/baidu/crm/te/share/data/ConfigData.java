/*
 * Wraps one string value, set through setValue and read back through getWxAppId.
 */
package com.baidu.crm.te.share.data;

public class ConfigData {
    public String value;

    public String getWxAppId() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
