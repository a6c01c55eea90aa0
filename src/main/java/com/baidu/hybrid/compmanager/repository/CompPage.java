/*
 * Describes one page of a component: name, entry file, optional path suffix, login flag, page type
 * and preload and prehttp JSON arrays, built from a page JSON object plus the component's install
 * directory. The install path and file URL are computed lazily from that directory and file and
 * cached in fields; validate checks the cached path. The object is Parcelable, and the Parcel
 * constructor must read fields in exactly the order writeToParcel writes them. WebPage is a
 * name-only variant that always reports the plain web page type.
 */
package com.baidu.hybrid.compmanager.repository;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompPage implements Parcelable {

    public static final int PAGE_TYPE_WEB = 0;
    public static final int PAGE_TYPE_WEB_HYBRID = 1;

    private String name;
    private String file;
    private String appendPath;
    private String installFileUrl;
    private String installFilePath;
    private String installCompPath;
    private String prehttpString;

    private int pageType = PAGE_TYPE_WEB_HYBRID;

    private boolean login;

    public static final Parcelable.Creator<CompPage> CREATOR = new Parcelable.Creator<CompPage>() {

        @Override
        public CompPage createFromParcel(Parcel source) {
            return new CompPage(source);
        }

        @Override
        public CompPage[] newArray(int size) {
            return new CompPage[size];
        }
    };

    private JSONArray preloads;

    private JSONArray compiledPreloads;

    private JSONArray prehttp;

    private CompPage() {
    }

    /**
     * A null string and malformed JSON both give null, so array fields read back from a parcel may
     * be null.
     */
    private static JSONArray readJsonArray(Parcel in) {
        JSONArray array = null;
        try {
            String arrayString = in.readString();
            if (arrayString != null) {
                array = new JSONArray(arrayString);
            }
        } catch (JSONException e) {
        }
        return array;
    }

    public CompPage(JSONObject obj, String installCompPath) throws JSONException {
        // getString throws JSONException when name is missing; the other keys are optional, and
        // optString yields an empty string for absent ones.
        name = obj.getString("name");
        file = obj.optString("fileAndroid");
        appendPath = obj.optString("appendPath");
        // The Android-specific key wins; the generic file key is used only when fileAndroid is
        // absent or empty.
        if (TextUtils.isEmpty(file)) {
            file = obj.optString("file");
        }
        login = obj.optBoolean("login");

        // 办理预加载资源列表
        preloads = obj.optJSONArray("preload");
        prehttp = obj.optJSONArray("prehttp");
        pageType = obj.optInt("pageType", PAGE_TYPE_WEB_HYBRID);
        if (prehttp != null) {
            // A string snapshot lets getPreHttpSafeCopy hand out fresh arrays that later edits to
            // prehttp do not affect.
            prehttpString = prehttp.toString();
        }
        // Starts as the same array object as preloads until setCompiledPreloads replaces it.
        compiledPreloads = preloads;
        this.installCompPath = installCompPath;
    }

    public CompPage(Parcel source) {
        name = source.readString();
        file = source.readString();
        // login travels inverted: writeToParcel writes 0 for true and 1 for false, matching this
        // read.
        login = source.readInt() == 0 ? true : false;
        installCompPath = source.readString();
        preloads = readJsonArray(source);
        compiledPreloads = readJsonArray(source);
        installFileUrl = source.readString();
        installFilePath = source.readString();
        prehttp = readJsonArray(source);
        prehttpString = source.readString();
        pageType = source.readInt();
        appendPath = source.readString();
    }

    public boolean needLogin() {
        return login;
    }

    public String getAppendPath() {
        return appendPath;
    }

    /**
     * 获取页面名称
     */
    public String getName() {
        return name;
    }

    public int getPageType() {
        return pageType;
    }

    public void parserCompontName(String componentName) {
        // result is discarded; only the "@hash=" lookup and, when present, the substring are performed
        int hashIndex = componentName.indexOf("@hash=");
        if (hashIndex >= 0) {
            componentName.substring(0, hashIndex);
        }
    }

    public String getInstaledlFileUrl() {
        if (TextUtils.isEmpty(installFileUrl)) {
            String installCompPath = this.installCompPath;
            if (installCompPath != null && !installCompPath.endsWith(File.separator) && file != null
                    && !file.startsWith(File.separator)) {
                installCompPath += File.separator;
            }

            if (!TextUtils.isEmpty(appendPath)) {
                installFileUrl = "file://" + installCompPath + file + appendPath;
            } else {
                installFileUrl = "file://" + installCompPath + file;
            }
        }
        return installFileUrl;
    }

    public String getInstallFilePath() {
        // Same join as getInstaledlFileUrl, without the scheme or appendPath, and cached after the
        // first call.
        if (TextUtils.isEmpty(installFilePath)) {
            String installCompPath = this.installCompPath;
            if (installCompPath != null && !installCompPath.endsWith(File.separator) && file != null
                    && !file.startsWith(File.separator)) {
                installCompPath += File.separator;
            }
            installFilePath = installCompPath + file;
        }
        return installFilePath;
    }

    public String getDebugInstalledFileUrl(String compName) {
        String dir = DebugCompRepo.getDebugcompPath();
        if (!TextUtils.isEmpty(dir)) {
            // Writes into the installFileUrl cache, so a later getInstaledlFileUrl returns this
            // debug URL; with no debug directory the cached value, possibly null, is returned.
            installFileUrl = "file://" + dir + File.separator + compName + file;
        }
        return installFileUrl;
    }

    public String getInstalledFileName() {
        return file;
    }

    public JSONArray getPreloads() {
        return preloads;
    }

    public JSONArray getCompiledPreloads() {
        return compiledPreloads;
    }

    public void setCompiledPreloads(JSONArray compiledPreloads) {
        this.compiledPreloads = compiledPreloads;
    }

    public JSONArray getPreHttp() {
        return prehttp;
    }

    public JSONArray getPreHttpSafeCopy() {
        if (prehttpString != null) {
            try {
                // Each call parses the snapshot again, returning a new array, or null when there
                // was no prehttp.
                return new JSONArray(prehttpString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public boolean validate() {
        File installFile = new File(getInstallFilePath());
        // True only when the path names an existing regular file, not a directory.
        return installFile.exists() && installFile.isFile();
    }

    public boolean debugValidate(String compName) {

        String debugcompPath = DebugCompRepo.getDebugcompPath();
        if (!TextUtils.isEmpty(debugcompPath)) {
            File debugFile = new File(debugcompPath + File.separator + File.separator + compName + file);
            return debugFile.exists() && debugFile.isFile();
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return "{name:" + name + ", file:" + file + ", pageType:" + pageType + ", login:" + login + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order and encoding here must match the Parcel constructor field for field.
        dest.writeString(name);
        dest.writeString(file);
        dest.writeInt(!login ? 1 : 0);
        dest.writeString(installCompPath);
        String arrayString = preloads == null ? null : preloads.toString();
        dest.writeString(arrayString);
        arrayString = compiledPreloads == null ? null : compiledPreloads.toString();
        dest.writeString(arrayString);
        dest.writeString(installFileUrl);
        dest.writeString(installFilePath);
        arrayString = prehttp == null ? null : prehttp.toString();
        dest.writeString(arrayString);
        dest.writeString(prehttpString);
        dest.writeInt(pageType);
        dest.writeString(appendPath);
    }

    /**
     * Built through the private no-arg constructor, so all CompPage fields keep their defaults; it
     * shadows name and ignores the pageType field.
     */
    public static class WebPage extends CompPage {

        private String name;

        public WebPage(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int getPageType() {
            return PAGE_TYPE_WEB;
        }
    }

}
