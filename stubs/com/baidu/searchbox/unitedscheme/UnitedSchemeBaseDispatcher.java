// Stand-in for com.baidu.searchbox.unitedscheme.UnitedSchemeBaseDispatcher (the searchbox united-scheme runtime, not in the tree): only the members the tree uses.
package com.baidu.searchbox.unitedscheme;

import android.content.Context;

public abstract class UnitedSchemeBaseDispatcher {
    public abstract boolean dispatch(Context context, UnitedSchemeEntity entity, CallbackHandler handler);
}
