// Stand-in for com.baidu.searchbox.unitedscheme.UnitedSchemeMainDispatcher (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.searchbox.unitedscheme;

import android.app.Activity;

public class UnitedSchemeMainDispatcher {

    public void dispatch(Activity activity, UnitedSchemeEntity entity, CallbackHandler callbackHandler) {
    }
}
