// Stand-in for com.baidu.swan.apps.adaptation.implementation.DefaultInnerSkipChecker (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.implementation;

import androidx.annotation.NonNull;
import org.json.JSONObject;

import com.baidu.swan.apps.adaptation.interfaces.IInnerSkipChecker;

public class DefaultInnerSkipChecker implements IInnerSkipChecker {

    @Override
    public boolean shouldSkip(@NonNull JSONObject params) { return false;
    }
}
