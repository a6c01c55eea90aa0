/*
 * Backs ISwanAppSocialShare as a @Service singleton whose three methods have empty bodies and
 * return no value.
 */
package com.baidu.newbridge.application.swan;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.baidu.pyramid.annotation.Service;
import com.baidu.pyramid.annotation.Singleton;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppSocialShare;
import com.baidu.swan.apps.util.typedbox.TypedCallback;

import org.json.JSONObject;

/**
 * No method calls its listener or callbacks. Either callback of getAccessUrls may be null, as annotated.
 */
@Service
@Singleton
public class SwanAppSocialShare implements ISwanAppSocialShare {
    /**
     * The share parameters are not parsed, so malformed or null JSON raises no error here.
     */
    @Override
    public void a(Context context, JSONObject shareParams, OnShareListener onShareListener) {

    }

    @Override
    public void getAccessUrls(@Nullable TypedCallback<String> callback, @Nullable TypedCallback<String> otherCallback) {

    }

    /**
     * Method c ignores its Context, String and Uri alike.
     */
    @Override
    public void c(Context context, String value, Uri uri) {

    }
}
