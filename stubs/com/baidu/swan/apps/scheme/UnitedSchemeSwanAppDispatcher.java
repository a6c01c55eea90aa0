// Stand-in for com.baidu.swan.apps.scheme.UnitedSchemeSwanAppDispatcher (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.scheme;

import android.content.Context;
import android.net.Uri;

import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.UnitedSchemeBaseDispatcher;
import com.baidu.searchbox.unitedscheme.UnitedSchemeEntity;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.scheme.actions.SwanAppAction;

import java.util.HashMap;
import java.util.Map;

/** Routes a scheme call to the action registered under its path. */
public class UnitedSchemeSwanAppDispatcher extends UnitedSchemeBaseDispatcher {
    public final Map<String, SwanAppAction> actions = new HashMap<>();

    /** Registers an action under its name. */
    public void m(SwanAppAction action) {
        actions.put(action.getName(), action);
    }

    @Override
    public boolean dispatch(Context context, UnitedSchemeEntity entity, CallbackHandler handler) {
        Uri uri = entity.getUri();
        SwanAppAction action = uri == null ? null : actions.get(uri.getPath());
        if (action == null) {
            return false;
        }
        return action.handle(context, entity, handler, Swan.get().getApp());
    }
}
