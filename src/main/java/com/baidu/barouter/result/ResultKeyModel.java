/*
 * Identifies a registered callback by request code and context text; the class keeps Object's
 * equals and hashCode, so map keys compare by identity and entries are found by scanning.
 */
package com.baidu.barouter.result;

public class ResultKeyModel {
    public int requestCode;
    public String contextName;

    public String getContextName() {
        return contextName;
    }

    public int getRequestCode() {
        return requestCode;
    }
    public void setContextName(String contextName) {
        this.contextName = contextName;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
