// Stand-in for com.baidu.swan.apps.adaptation.implementation.DefaultOpenUrlDecoratorImpl (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.implementation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import org.json.JSONObject;

import com.baidu.swan.apps.adaptation.interfaces.IOpenUrlDecorator;

public class DefaultOpenUrlDecoratorImpl implements IOpenUrlDecorator {

    @Override
    public String decorateUrl(@NonNull String url, @Nullable JSONObject params) { return null;
    }
}
