// Stand-in for com.baidu.swan.apps.core.fragment.SwanAppWebViewFragment (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.core.fragment;

import com.baidu.swan.apps.embed.page.PageContainerType;
import com.baidu.swan.apps.model.SwanAppPageParam;

public class SwanAppWebViewFragment {

    public static Object newInstance(PageContainerType containerType, SwanAppPageParam pageParam, String pagePath) { return null;
    }
}
