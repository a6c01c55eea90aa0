/*
 * Default ISwanGameActions that contributes no actions: each of its three getters ignores the
 * dispatcher and returns null rather than a list.
 */
package com.baidu.swan.apps.adaptation.game.implementation;

import com.baidu.swan.apps.adaptation.game.interfaces.ISwanGameActions;
import com.baidu.swan.apps.scheme.UnitedSchemeSwanAppDispatcher;
import com.baidu.swan.apps.scheme.actions.SwanAppAction;

import java.util.List;

public class DefaultSwanGameActions implements ISwanGameActions {

    @Override
    public List<SwanAppAction> getGameActions(UnitedSchemeSwanAppDispatcher dispatcher) {
        // The result is null, not an empty list, so iterating it without a null check throws.
        return null;
    }

    @Override
    public List<SwanAppAction> getUiActions(UnitedSchemeSwanAppDispatcher dispatcher) {
        return null;
    }

    @Override
    public List<SwanAppAction> getAppActions(UnitedSchemeSwanAppDispatcher dispatcher) {
        return null;
    }
}
