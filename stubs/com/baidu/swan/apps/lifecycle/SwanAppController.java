// Stand-in for com.baidu.swan.apps.lifecycle.SwanAppController (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.lifecycle;

import android.util.Pair;
import com.baidu.swan.apps.core.fragment.SwanAppFragment;
import com.baidu.swan.apps.embed.page.ISwanPageManager;
import com.baidu.swan.apps.event.message.SwanAppCustomMessage;
import com.baidu.swan.apps.runtime.config.SwanAppConfigData;
import com.baidu.swan.apps.runtime.config.WindowConfig;

public class SwanAppController {

    private static final SwanAppController INSTANCE = new SwanAppController();

    public static SwanAppController getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() { return null;
    }

    public SwanAppFragment getCurrentFragment() { return null;
    }

    public String getAppId() {
        return com.baidu.swan.apps.runtime.Swan.get().getAppId();
    }

    public String getLaunchPageUrl() { return null;
    }

    public String getFirstPageUrl() { return null;
    }

    public String getCurrentSlaveId() { return null;
    }

    public SwanAppFragment getTopFragment() { return null;
    }

    public void sendMessageToSlave(String slaveId, SwanAppCustomMessage message) {
    }

    public Pair<Integer, Integer> getScreenSize() { return null;
    }

    public Pair<Integer, Integer> getWindowSize() { return null;
    }

    public void sendMessageToMaster(SwanAppCustomMessage message) {
    }

    public void onInlineWidgetShow() {
    }

    public void finish() {
    }

    public WindowConfig getPageWindowConfig(String pageUrl, SwanAppConfigData configData, String currentPath) { return null;
    }

    public String getPageUrl() { return null;
    }

    public ISwanPageManager getPageManager() { return null;
    }

    /** Turns the page's scheme paths ("bdfile://tmp/...") into file paths of the running app. */
    public static class PathConverter {
        public String toLocalPath(String path) {
            String appId = com.baidu.swan.apps.runtime.Swan.get().getAppId();
            if (path == null || appId == null || !path.startsWith("bdfile://tmp")) {
                return path;
            }
            return com.baidu.swan.apps.storage.StorageUtil.getTempPath(appId) + path.substring("bdfile://tmp".length());
        }
    }

    private final PathConverter pathConverter = new PathConverter();

    public PathConverter getPathConverter() {
        return pathConverter;
    }

    public SwanAppFragment getTopSwanAppFragment() { return null;
    }

    public ISwanPageManager getSwanPageManager() { return null;
    }

    /** The web view of a page, by its id; the engine's page web views are not in this host. */
    public android.view.View findWebView(String webViewId) {
        return null;
    }

    public android.view.View getSlaveView(String slaveId) {
        return null;
    }
}
