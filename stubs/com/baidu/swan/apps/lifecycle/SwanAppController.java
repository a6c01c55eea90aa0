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

    public Object getBaseUrl() { return null;
    }

    public SwanAppFragment getCurrentFragment() { return null;
    }

    public Object getAppId() { return null;
    }

    public Object getLaunchPageUrl() { return null;
    }

    public Object getFirstPageUrl() { return null;
    }

    public String getCurrentSlaveId() { return null;
    }

    public Object getTopFragment() { return null;
    }

    public Object sendMessageToSlave(String p0, SwanAppCustomMessage p1) { return null;
    }

    public Pair<Integer, Integer> getScreenSize() { return null;
    }

    public Pair<Integer, Integer> getWindowSize() { return null;
    }

    public Object sendMessageToMaster(SwanAppCustomMessage p0) { return null;
    }

    public Object onInlineWidgetShow() { return null;
    }

    public Object finish() { return null;
    }

    public WindowConfig getPageWindowConfig(String p0, SwanAppConfigData p1, String p2) { return null;
    }

    public String getPageUrl() { return null;
    }

    public ISwanPageManager getPageManager() { return null;
    }

    public Object getPathConverter() { return null;
    }

    public SwanAppFragment getTopSwanAppFragment() { return null;
    }

    public ISwanPageManager getSwanPageManager() { return null;
    }

    public void getSlaveView(String p0) {
    }
}
