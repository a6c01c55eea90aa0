// Stand-in for com.baidu.swan.apps.core.fragment.SwanAppFragment (the mini-program engine, not in the tree): a page of
// a mini-program, with its slave (web view) ids, page parameters, state and orientation settings.
package com.baidu.swan.apps.core.fragment;

import android.view.View;

import com.baidu.swan.apps.adaptation.webview.ISwanAppSlaveManager;
import com.baidu.swan.apps.api.module.orientation.PageOrientationConfig;
import com.baidu.swan.apps.embed.page.PageState;
import com.baidu.swan.apps.model.SwanAppPageParam;

public class SwanAppFragment extends SwanAppBaseFragment {
    public String slaveId;
    public SwanAppPageParam pageParam;
    public PageState pageState = PageState.START;
    public PageOrientationConfig orientationConfig;
    public boolean immersive;
    public View pageView;
    public ISwanAppSlaveManager webViewContainer;

    public View overlayView;
    public com.baidu.swan.apps.tabbar.controller.SwanAppBottomBarViewController bottomBarViewController;

    public View getOverlayView() {
        return overlayView;
    }

    public com.baidu.swan.apps.tabbar.controller.SwanAppBottomBarViewController getBottomBarViewController() {
        return bottomBarViewController;
    }

    public String getSlaveId() {
        return slaveId;
    }

    public String getSlaveWebViewId() {
        return slaveId;
    }

    public SwanAppPageParam getPageParam() {
        return pageParam;
    }

    public PageState getPageState() {
        return pageState;
    }

    public PageOrientationConfig getOrientationConfig() {
        return orientationConfig;
    }

    public boolean isImmersive() {
        return immersive;
    }

    public View getPageView() {
        return pageView;
    }

    public ISwanAppSlaveManager getWebViewContainer() {
        return webViewContainer;
    }
}
