/*
 * Contract giving three groups of SwanAppAction, each built against the passed
 * UnitedSchemeSwanAppDispatcher. The default implementation returns null for all three.
 */
package com.baidu.swan.apps.adaptation.game.interfaces;

import com.baidu.swan.apps.scheme.UnitedSchemeSwanAppDispatcher;
import com.baidu.swan.apps.scheme.actions.SwanAppAction;

import java.util.List;

public interface ISwanGameActions {

    List<SwanAppAction> getGameActions(UnitedSchemeSwanAppDispatcher dispatcher);

    List<SwanAppAction> getUiActions(UnitedSchemeSwanAppDispatcher dispatcher);

    List<SwanAppAction> getAppActions(UnitedSchemeSwanAppDispatcher dispatcher);

}
