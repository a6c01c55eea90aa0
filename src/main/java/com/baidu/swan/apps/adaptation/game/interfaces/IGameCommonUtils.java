/*
 * Contract for supplying a SwanAppBaseFragment subclass; the default implementation returns null.
 */
package com.baidu.swan.apps.adaptation.game.interfaces;

import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;

public interface IGameCommonUtils {

    Class<? extends SwanAppBaseFragment> getFragmentClass();

}
