/*
 * Default ISwanGameCoreManager with no game core behind it. Intent handling, release, exception
 * handling and setEnabled do nothing. Every object-returning method returns null, including the
 * core version, frame, fragment view, update callback and both extension core objects.
 * getCoreState returns 0 for any scheme and version.
 */
package com.baidu.swan.apps.adaptation.game.implementation;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.v8engine.V8ExceptionInfo;
import com.baidu.swan.apps.adaptation.game.interfaces.ISwanGameCoreManager;
import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.apps.core.pms.UpdateCoreCallback;
import com.baidu.swan.apps.extcore.base.SwanBaseExtensionCoreManager;
import com.baidu.swan.apps.extcore.model.ExtensionCore;
import com.baidu.swan.apps.framework.ISwanFrameContainer;
import com.baidu.swan.apps.framework.SwanActivityFrame;
import com.baidu.swan.apps.swancore.model.SwanCoreVersion;
import com.baidu.swan.apps.util.typedbox.TypedCallback;

public class DefaultSwanGameCoreManager implements ISwanGameCoreManager {
    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void release() {

    }

    @Override
    public SwanCoreVersion getCoreVersion() {
        return null;
    }

    @Override
    public SwanActivityFrame createFrame(ISwanFrameContainer container, String frameType) {
        return null;
    }

    @Override
    public View createFragmentView(SwanAppBaseFragment fragment) {
        return null;
    }

    @Override
    public void handleException(V8ExceptionInfo v8ExceptionInfo) {

    }

    @Override
    public UpdateCoreCallback updateCore(TypedCallback<Exception> onFail) {
        return null;
    }

    @Override
    public SwanBaseExtensionCoreManager getExtensionCoreManager() {
        return null;
    }

    @Override
    public ExtensionCore getExtensionCore() {
        return null;
    }

    @Override
    public int getCoreState(String scheme, long coreVersion) {
        // Returns 0 regardless of scheme and coreVersion.
        return 0;
    }

    @Override
    public void setEnabled(String key, boolean enabled) {

    }
}
