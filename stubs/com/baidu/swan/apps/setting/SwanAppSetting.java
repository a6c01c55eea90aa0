// Stand-in for com.baidu.swan.apps.setting.SwanAppSetting (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.setting;

import android.content.Context;

import com.baidu.swan.apps.setting.oauth.TaskResult;
import com.baidu.swan.apps.setting.oauth.request.Authorize;
import com.baidu.swan.apps.util.typedbox.TypedCallback;

import java.util.HashSet;
import java.util.Set;

/** The scopes the user granted to the app; g(scope) tells whether one is granted. This host asks nobody. */
public class SwanAppSetting {
    public final Set<String> grantedScopes = new HashSet<>();

    public boolean g(String scope) {
        return grantedScopes.contains(scope);
    }

    /** Answers at once with the current grant; no authorization dialog is shown. */
    public void checkOrAuthorize(Context context, String scope, TypedCallback<TaskResult<Authorize.Result>> callback) {
        if (callback != null) {
            callback.onCallback(null);
        }
    }
}
