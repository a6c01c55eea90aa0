// Stand-in for com.baidu.swan.apps.ioc.interfaces.ISwanLockScreen (the mini-program engine, not in the tree): the
// host's lock-screen hooks. DEFAULT sees no lock screen, so nothing needs unlocking and nothing is shown over it.
package com.baidu.swan.apps.ioc.interfaces;

import android.app.Activity;

import com.baidu.swan.apps.util.typedbox.TypedCallback;

public interface ISwanLockScreen {
    ISwanLockScreen DEFAULT = new ISwanLockScreen() {
        @Override
        public boolean isLocked(android.content.Context context) {
            return false;
        }

        @Override
        public void unlock(Activity activity, TypedCallback<Boolean> callback) {
            if (callback != null) {
                callback.onCallback(true);
            }
        }

        @Override
        public boolean enableShowWhenLocked(Activity activity) {
            return false;
        }

        @Override
        public boolean disableShowWhenLocked(Activity activity) {
            return false;
        }
    };

    boolean isLocked(android.content.Context context);

    void unlock(Activity activity, TypedCallback<Boolean> callback);

    boolean enableShowWhenLocked(Activity activity);

    boolean disableShowWhenLocked(Activity activity);
}
