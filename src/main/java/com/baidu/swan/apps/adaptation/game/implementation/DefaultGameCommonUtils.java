/*
 * Default IGameCommonUtils whose getFragmentClass returns null, so it supplies no fragment class.
 */
package com.baidu.swan.apps.adaptation.game.implementation;

import com.baidu.swan.apps.adaptation.game.interfaces.IGameCommonUtils;
import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;

public class DefaultGameCommonUtils implements IGameCommonUtils {


    @Override
    public Class<? extends SwanAppBaseFragment> getFragmentClass() {
        return null;
    }
}
