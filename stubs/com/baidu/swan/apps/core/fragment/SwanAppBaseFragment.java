// Stand-in for com.baidu.swan.apps.core.fragment.SwanAppBaseFragment (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.core.fragment;

import com.baidu.swan.apps.embed.page.ISwanPageContainer;

/** A page of the engine; t0() is the container that hosts it in an embed view. */
public class SwanAppBaseFragment {
    public ISwanPageContainer pageContainer;

    public android.view.View titleBarView;

    public android.view.View getTitleBarView() {
        return titleBarView;
    }

    public ISwanPageContainer t0() {
        return pageContainer;
    }
}
