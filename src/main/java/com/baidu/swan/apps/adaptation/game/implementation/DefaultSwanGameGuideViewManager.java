/*
 * Default ISwanGameGuideViewManager that supplies no guide view; getGuideView returns null, so no
 * BaseGuideViewManager is available from it.
 */
package com.baidu.swan.apps.adaptation.game.implementation;

import com.baidu.swan.apps.adaptation.game.interfaces.ISwanGameGuideViewManager;
import com.baidu.swan.apps.api.module.favorite.BaseGuideViewManager;

public class DefaultSwanGameGuideViewManager implements ISwanGameGuideViewManager {
    @Override
    public BaseGuideViewManager getGuideView() {
        return null;
    }
}
