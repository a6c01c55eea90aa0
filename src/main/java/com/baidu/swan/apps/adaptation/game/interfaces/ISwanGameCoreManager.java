/*
 * Contract for managing a game core. It covers handling intents, releasing resources, reporting
 * the core version and state, building frames and fragment views, handling V8 exceptions, updating
 * the core and exposing extension core objects.
 */
package com.baidu.swan.apps.adaptation.game.interfaces;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.v8engine.V8ExceptionInfo;
import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.apps.core.pms.UpdateCoreCallback;
import com.baidu.swan.apps.extcore.base.SwanBaseExtensionCoreManager;
import com.baidu.swan.apps.extcore.model.ExtensionCore;
import com.baidu.swan.apps.framework.ISwanFrameContainer;
import com.baidu.swan.apps.framework.SwanActivityFrame;
import com.baidu.swan.apps.swancore.model.SwanCoreVersion;
import com.baidu.swan.apps.util.typedbox.TypedCallback;

public interface ISwanGameCoreManager {

    void handleIntent(Intent intent);

    void release();

    SwanCoreVersion getCoreVersion();

    SwanActivityFrame createFrame(ISwanFrameContainer container, String frameType);

    View createFragmentView(SwanAppBaseFragment fragment);

    void handleException(V8ExceptionInfo v8ExceptionInfo);

    /**
     * Returns an UpdateCoreCallback; failures are passed to onFail as an Exception.
     */
    UpdateCoreCallback updateCore(TypedCallback<Exception> onFail);

    SwanBaseExtensionCoreManager getExtensionCoreManager();

    ExtensionCore getExtensionCore();

    /**
     * Returns an int state for a scheme and a numeric core version; the default implementation
     * answers 0.
     */
    int getCoreState(String scheme, long coreVersion);

    void setEnabled(String key, boolean enabled);
}
