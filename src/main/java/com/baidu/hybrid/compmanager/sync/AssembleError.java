/*
 * Lists the reasons that assembling a downloaded component package can fail, each with a fixed
 * numeric code from 1 to 9 and a short message.
 */
package com.baidu.hybrid.compmanager.sync;

/** Why assembling a downloaded component failed. */
public enum AssembleError {
    ERROR_ZIP_NOT_FOUND(1, "component package not found"),
    ERROR_COMPONENT_NOT_FOUND(2, "component not found"),
    ERROR_CONFIG_NOT_FOUND(3, "component config not found"),
    ERROR_BASE_VERSION_NOT_FOUND(4, "base version of the delta not found"),
    ERROR_BASE_VERSION_INVALID(5, "base version of the delta is invalid"),
    ERROR_DELTA_INVALID(6, "delta package is invalid"),
    ERROR_COPY_FILES(7, "copying files failed"),
    ERROR_UNZIP(8, "unzipping failed"),
    ERROR_RENAME_FILE(9, "renaming files failed");

    /**
     * The code is stored per constant, so it stays the same if the constants are reordered, unlike
     * ordinal().
     */
    private final int errorCode;
    private final String errorMsg;

    AssembleError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
