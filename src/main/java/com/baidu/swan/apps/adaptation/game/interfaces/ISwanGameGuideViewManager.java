/*
 * Contract supplying a BaseGuideViewManager; the default implementation returns null.
 */
package com.baidu.swan.apps.adaptation.game.interfaces;

import com.baidu.swan.apps.api.module.favorite.BaseGuideViewManager;

public interface ISwanGameGuideViewManager {

    BaseGuideViewManager getGuideView();
}
