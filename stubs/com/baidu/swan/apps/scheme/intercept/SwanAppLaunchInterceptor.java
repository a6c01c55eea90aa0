// Stand-in for com.baidu.swan.apps.scheme.intercept.SwanAppLaunchInterceptor (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.scheme.intercept;

import android.net.Uri;
import android.os.Bundle;

import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.UnitedSchemeEntity;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.runtime.SwanEvent;

import java.util.List;

/**
 * Launches the mini-program a scheme names (<scheme>://swan/<app key>/<page>?<query>) in the embed
 * view of the given id: the app becomes the running one and the view gets the launch event.
 */
public class SwanAppLaunchInterceptor {

    public static boolean g(UnitedSchemeEntity entity, CallbackHandler handler, String embedId) {
        Uri uri = entity.getUri();
        List<String> segments = uri.getPathSegments();
        if (!"swan".equals(uri.getHost()) || segments.isEmpty()) {
            return false;
        }
        String appId = segments.get(0);
        StringBuilder page = new StringBuilder();
        for (int i = 1; i < segments.size(); i++) {
            page.append('/').append(segments.get(i));
        }
        Bundle bundle = new Bundle();
        bundle.putString("mAppId", appId);
        bundle.putString("mPage", page.toString());
        bundle.putString("mQuery", uri.getQuery());
        bundle.putString("embed_id", embedId);
        Swan.get().app = new SwanApp(appId);
        Swan.get().dispatchEvent(new SwanEvent.Impl("event_launch_embed", bundle));
        return true;
    }
}
