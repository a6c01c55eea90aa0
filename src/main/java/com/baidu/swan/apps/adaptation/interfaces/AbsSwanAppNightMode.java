/*
 * Base for night-mode support: subclasses must implement applyNightMode. The persisted flag is
 * stored in SwanAppSpHelper under PREFS_NIGHT_MODE, where isNightMode reads it and setNightMode
 * writes it.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import android.content.res.Resources;

import com.baidu.swan.apps.skin.SwanAppNightModeChangeListener;
import com.baidu.swan.apps.storage.sp.SwanAppSpHelper;

public abstract class AbsSwanAppNightMode {
    public abstract void applyNightMode(boolean enabled);

    /**
     * Returns false when the key has never been written.
     */
    public boolean isNightMode() {
        return SwanAppSpHelper.getInstance().getBoolean("PREFS_NIGHT_MODE", false);
    }

    /**
     * Only stores the flag; it calls neither applyNightMode nor onNightModeChanged.
     */
    public void setNightMode(boolean isNightMode) {
        SwanAppSpHelper.getInstance().putBoolean("PREFS_NIGHT_MODE", isNightMode);
    }

    /**
     * Listener registration, change notification and getNightModeResources do nothing or return
     * null unless a subclass overrides them.
     */
    public void registerNightModeListener(Object listener, SwanAppNightModeChangeListener listener_) {
    }

    public void unregisterNightModeListener(Object listener) {
    }

    public void onNightModeChanged(boolean isNightMode) {
    }

    public Resources getNightModeResources() {
        return null;
    }
}
