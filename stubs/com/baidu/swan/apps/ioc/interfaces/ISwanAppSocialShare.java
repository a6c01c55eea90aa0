// Stand-in for com.baidu.swan.apps.ioc.interfaces.ISwanAppSocialShare (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.ioc.interfaces;

import android.content.Context;
import android.net.Uri;

import com.baidu.swan.apps.util.typedbox.TypedCallback;

import org.json.JSONObject;

public interface ISwanAppSocialShare {
    interface OnShareListener {
    }

    void a(Context context, JSONObject shareParams, OnShareListener listener);

    void getAccessUrls(TypedCallback<String> callback, TypedCallback<String> otherCallback);

    void c(Context context, String value, Uri uri);
}
