// Stand-in for com.baidu.swan.apps.adaptation.interfaces.ISwanOpenAppConfig (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.interfaces;

import android.content.Context;
import android.content.Intent;

public interface ISwanOpenAppConfig {
    boolean openApp(Context context, Intent intent, String appKey, String scheme, String packageName);

    boolean isSchemeCheckEnabled();

    boolean isDirectOpenEnabled();

}
