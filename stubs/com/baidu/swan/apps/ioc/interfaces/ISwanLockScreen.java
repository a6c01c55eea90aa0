// Stand-in for com.baidu.swan.apps.ioc.interfaces.ISwanLockScreen (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.ioc.interfaces;

import android.app.Activity;
import com.baidu.swan.apps.SwanAppActivity;
import com.baidu.swan.apps.util.typedbox.TypedCallback;

public interface ISwanLockScreen {

    boolean isLocked(Activity p0);

    Object unlock(Activity p0, TypedCallback<Boolean> p1);

    Object enableShowWhenLocked(SwanAppActivity p0);

    Object disableShowWhenLocked(SwanAppActivity p0);

    ISwanLockScreen DEFAULT = null;
}
