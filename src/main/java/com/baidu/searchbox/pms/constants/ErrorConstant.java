/*
 * Supplies the user-facing message strings for network, download and data errors, read from the
 * app's string resources. The strings are loaded through the application held by AppRuntime.
 * TipMsg resolves every string once, when that class is first initialized: its field initializers
 * run in source order, then the static block. Each string therefore reflects the locale at load
 * time and is not refreshed later. Code and ErrorMsg hold no members.
 */
package com.baidu.searchbox.pms.constants;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.pms.R;

public class ErrorConstant {

    /**
     * Requires AppRuntime to already hold the application; otherwise no resources can be reached.
     * A resource id that does not exist makes the resources lookup throw.
     */
    public static String getResString(int resId) {
        return AppRuntime.getApplication().getResources().getString(resId);
    }

    public static final class Code { }

    /**
     * The first access to any field here loads every string in this class at once. If one lookup
     * fails, the whole class fails to initialize and none of its fields can be used.
     */
    public static final class TipMsg {
        /**
         * error Network message
         */
        public static final String networkError = getResString(R.string.META_ERROR_NETWORK);
        public static final String connectionError = getResString(R.string.META_ERROR_CONNECTION);
        public static final String paramsError = getResString(R.string.META_ERROR_PARAMS);
        public static final String responseError = getResString(R.string.META_ERROR_RESPONSE);
        public static final String fatalError = getResString(R.string.META_ERROR_FATAL);

        /**
         * download message
         */
        public static final String downloadSuccess = getResString(R.string.DOWNLOAD_SUCCESS);
        public static final String downloadNetworkError = getResString(R.string.DOWNLOAD_ERROR_NETWORK);
        public static final String downloadMd5Error = getResString(R.string.DOWNLOAD_ERROR_MD5);
        public static final String downloadPathError = getResString(R.string.DOWNLOAD_ERROR_PATH);
        public static final String downloadCreateFileError = getResString(R.string.DOWNLOAD_ERROR_CREATEFILE);
        public static final String downloadNoSpaceError = getResString(R.string.DOWNLOAD_ERROR_NOSPACE);
        public static final String downloadNetworkChange = getResString(R.string.DOWNLOAD_ERROR_NETWROK_CHANGE);
        public static final String downloadWriteError = getResString(R.string.DOWNLOAD_ERROR_WRITE);
        public static final String downloadPaused = getResString(R.string.DOWNLOAD_PAUSED);
        public static final String downloadResumed = getResString(R.string.DOWNLOAD_RESUMED);
        public static final String downloadCanceled = getResString(R.string.DOWNLOAD_CANCELED);
        public static final String downloadDuplicated = getResString(R.string.DOWNLOAD_ERROR_DUPLICATED);
        public static final String downloadNetworkLimit = getResString(R.string.DOWNLOAD_ERROR_NETWROK_LIMIT);
        public static final String downloadMissParam = getResString(R.string.DOWNLOAD_ERROR_MISS_PARAM);

        /**
         * data message
         */
        public static final String dataWriteDb;

        static {
            // install messages are loaded but not kept
            getResString(R.string.INSTALL_ERROR);
            getResString(R.string.INSTALL_SUCCESS);
            // dataWriteDb is a blank final, so it must be assigned exactly once, and that happens
            // in this block after the two install lookups.
            dataWriteDb = getResString(R.string.DATA_WRITE_DB);
        }
    }


    public static final class ErrorMsg { }
}
