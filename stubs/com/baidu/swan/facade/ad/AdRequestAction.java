// Stand-in for com.baidu.swan.facade.ad.AdRequestAction (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.facade.ad;

import android.content.Context;

import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.UnitedSchemeBaseDispatcher;
import com.baidu.searchbox.unitedscheme.UnitedSchemeEntity;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.scheme.actions.SwanAppAction;

/** The engine's ad request action: the host serves no ads, so it handles nothing. */
public class AdRequestAction extends SwanAppAction {
    public AdRequestAction(UnitedSchemeBaseDispatcher dispatcher) {
        super(dispatcher, "/swanAPI/adRequest");
    }

    @Override
    public boolean handle(Context context, UnitedSchemeEntity entity, CallbackHandler handler, SwanApp swanApp) {
        return false;
    }
}
