/*
 * Describes one Turbo Lib by its download URL and expected MD5.
 */
package com.baidu.ultranet.dynamic.update;

import android.text.TextUtils;

/**
 * Turbo Lib信息
 */
public final class TurboLibInfo {
    /**
     * Turbo Lib下载链接
     */
    public String url;

    /**
     * Turbo Lib md5
     */
    public String md5;

    public final String getUrl() {
        return this.url;
    }

    public final String getMd5() {
        return this.md5;
    }

    /**
     * Equality uses only the MD5, ignoring case and the URL. A null or empty MD5 on the other
     * object never compares equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == null || !(o instanceof TurboLibInfo)) {
            return false;
        }

        String md5 = ((TurboLibInfo)o).md5;

        return !TextUtils.isEmpty(md5) && md5.equalsIgnoreCase(this.md5);
    }

}
