// Stand-in for com.baidu.swan.bdprivate.openid.GetThirdPartyOpenIdUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.bdprivate.openid;

import android.app.Activity;
import android.os.Bundle;
import com.baidu.swan.apps.util.typedbox.TypedCallback;

public class GetThirdPartyOpenIdUtils {

    public static void a(Activity activity, TypedCallback<Bundle> callback) {
    }

    public static void f(Activity activity, TypedCallback<Bundle> callback) {
    }
}
