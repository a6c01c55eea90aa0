/*
 * Routes the data URI of an Activity's incoming Intent through NaModuleRouter.routeUrl, marking it
 * as push-originated. The H5 host check is enabled by default.
 */
package com.baidu.newbridge.utils.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 处理外部链接唤起应用的跳转
 *
 */
public class WebOpenAppRouter {
    /**
     * Defaults to true, unlike NaModuleRouter. Externally opened H5 URLs are therefore
     * host-checked unless setCheckDomain(false) is called before openUri.
     */
    public boolean checkDomain = true;

    public WebOpenAppRouter() {
    }

    public final Uri getUri(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return null;
        }
        return intent.getData();
    }

    public boolean handleIntent(Activity activity, Intent intent) {
        return openUri(activity, getUri(activity, intent));
    }

    /**
     * 打开
     *
     * @param activity
     * @param uri
     * @return
     */
    public boolean openUri(Activity activity, Uri uri) {
        if (uri == null) {
            return false;
        }
        // Each call uses a fresh NaModuleRouter carrying this object's checkDomain. A null
        // reportActionId means no title is preset.
        NaModuleRouter router = new NaModuleRouter();
        router.setCheckDomain(checkDomain);
        return router.routeUrl(activity, uri.toString(), true, null);
    }

    public void setCheckDomain(boolean checkDomain) {
        this.checkDomain = checkDomain;
    }
}
