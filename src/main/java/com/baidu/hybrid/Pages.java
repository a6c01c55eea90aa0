/*
 * Static entry points that open a hybrid page, either by loading a URL into an existing HybridView
 * or by starting CompWebActivity with the URL as the intent data. The component id and page
 * overloads build an internal URL and delegate to the matching URL overload.
 */
package com.baidu.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.hybrid.context.CompWebActivity;
import com.baidu.hybrid.context.HybridView;
import com.baidu.hybrid.context.HybridViewPreloader;
import com.baidu.hybrid.utils.NoProguard;

import java.util.Objects;

public class Pages implements NoProguard {
    @Deprecated
    public static void open(String url, HybridView hybridView) {
        hybridView.getHybridController().loadUrl(url);
    }

    public static void open(Context context, String url) {
        checkContext(context);
        Intent intent = new Intent(context, CompWebActivity.class);
        intent.setData(Uri.parse(url));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The intent is handed to the preloader before startActivity.
        HybridViewPreloader.preload(context, intent);
        context.startActivity(intent);
    }

    @Deprecated
    public static void open(String compId, String comPage, HybridView hybridView) {
        StringBuilder hybridUrl = new StringBuilder();
        hybridUrl.append("internal://internal").append("?").append("compid=").append(compId).append("&").append("comppage=").append(comPage);
        open(hybridUrl.toString(), hybridView);
    }

    public static void open(Context context, String compId, String comPage) {
        StringBuilder hybridUrl = new StringBuilder();
        hybridUrl.append("internal://internal").append("?").append("compid=").append(compId).append("&").append("comppage=").append(comPage);
        open(context, hybridUrl.toString());
    }

    private static void checkContext(Context context) {
        // Throws NullPointerException with this message; only open(Context, String) and the
        // overload that delegates to it run this check.
        Objects.requireNonNull(context, "context can not be null");
    }
}
