// Stand-in for com.baidu.searchbox.unitedscheme.UnitedSchemeEntity (the searchbox united-scheme runtime, not in the tree): only the members the tree uses.
package com.baidu.searchbox.unitedscheme;

import android.net.Uri;

import org.json.JSONObject;

/** One scheme call: its uri, its source, and the result the handling action sets. */
public class UnitedSchemeEntity implements Cloneable {
    public final Uri uri;
    public final String source;
    public boolean onlyVerify;
    public JSONObject result;

    public UnitedSchemeEntity(Uri uri, String source) {
        this.uri = uri;
        this.source = source;
    }

    public UnitedSchemeEntity(Uri uri) {
        this(uri, "inside");
    }

    public Uri getUri() {
        return uri;
    }

    public String getSource() {
        return source;
    }

    public String getParam(String key) {
        return uri == null ? null : uri.getQueryParameter(key);
    }

    /** Sets whether the call is only verified, not run. */
    public void s(boolean onlyVerify) {
        this.onlyVerify = onlyVerify;
    }
}
