// Stand-in for com.baidu.swan.apps.core.fragment.SwanAppLightFrameFragment (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.core.fragment;

import com.baidu.swan.apps.embed.page.PageContainerType;
import com.baidu.swan.apps.model.SwanAppParam;

public class SwanAppLightFrameFragment {

    public static Object newInstance(PageContainerType containerType, SwanAppParam param) { return null;
    }

    public String getPagePath() { return null;
    }
}
