/*
 * Pairs an error number with a message, as passed to ErrnoInterceptListener on failures.
 */
package com.baidu.tuan.core.dataservice.mapi;

public class MApiMsg {

    public long errorNo;
    public String errorMsg;

    public MApiMsg(long errorNo, String errorMsg) {
        this.errorNo = errorNo;
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public long getErrorNo() {
        return errorNo;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Takes an int although the field is a long, so only int-range values can be set here.
     */
    public void setErrorNo(int errorNo) {
        this.errorNo = errorNo;
    }

    @Override
    public String toString() {
        // An error 3 with message "Timeout" prints as "Timeout (3)".
        return errorMsg + " (" + errorNo + ")";
    }

}
