// Stand-in for com.baidu.swan.network.manager.SwanHttpManager (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.network.manager;

import com.baidu.searchbox.http.request.HttpRequestBuilder;
import com.baidu.swan.network.config.SwanNetworkConfig;

public class SwanHttpManager {

    private static final SwanHttpManager INSTANCE = new SwanHttpManager();

    public static SwanHttpManager getDefault() {
        return INSTANCE;
    }


    public static SwanHttpManager getInstance() {
        return INSTANCE;
    }

    public Object executeRequest(SwanNetworkConfig p0) { return null;
    }

    public Object applyConfig(HttpRequestBuilder p0, SwanNetworkConfig p1) { return null;
    }

    public Object getOkHttpClient() { return null;
    }
}
