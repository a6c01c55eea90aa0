// Stand-in for com.baidu.swan.apps.scheme.actions.SwanAppAction (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.scheme.actions;

import android.content.Context;

import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.UnitedSchemeBaseDispatcher;
import com.baidu.searchbox.unitedscheme.UnitedSchemeEntity;
import com.baidu.swan.apps.runtime.SwanApp;

import org.json.JSONException;
import org.json.JSONObject;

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

    public static final boolean DEBUG = com.baidu.swan.apps.SwanAppLibConfig.DEBUG;

    /** The named object parameter of the scheme call's JSON "params", or null. */
    public JSONObject getParamsJson(UnitedSchemeEntity entity, String key) {
        String params = entity == null ? null : entity.getParam(key);
        if (params == null) {
            return null;
        }
        try {
            return new JSONObject(params);
        } catch (JSONException e) {
            return null;
        }
    }

    public abstract boolean handle(Context context, UnitedSchemeEntity entity, CallbackHandler handler, SwanApp swanApp);
}
