// Stand-in for com.baidu.swan.apps.core.fragment.SwanAppPluginFunPageFragment (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.core.fragment;

import com.baidu.swan.apps.embed.page.PageContainerType;

public class SwanAppPluginFunPageFragment {

    public static Object newInstance(PageContainerType containerType, String baseUrl, String params) { return null;
    }
}
