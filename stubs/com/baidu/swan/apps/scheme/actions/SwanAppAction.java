// Stand-in for com.baidu.swan.apps.scheme.actions.SwanAppAction (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.scheme.actions;

import android.content.Context;

import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.UnitedSchemeBaseDispatcher;
import com.baidu.searchbox.unitedscheme.UnitedSchemeEntity;
import com.baidu.swan.apps.runtime.SwanApp;

/** One scheme action, found by its path ("/swanAPI/...") on the dispatcher it is registered on. */
public abstract class SwanAppAction {
    public final UnitedSchemeBaseDispatcher dispatcher;
    public final String name;

    public SwanAppAction(UnitedSchemeBaseDispatcher dispatcher, String name) {
        this.dispatcher = dispatcher;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract boolean f(Context context, UnitedSchemeEntity entity, CallbackHandler handler, SwanApp swanApp);
}
