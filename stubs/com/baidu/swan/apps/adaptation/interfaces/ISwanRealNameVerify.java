// Stand-in for com.baidu.swan.apps.adaptation.interfaces.ISwanRealNameVerify (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.interfaces;

import android.content.Context;
import com.baidu.swan.apps.util.typedbox.TypedCallback;

public interface ISwanRealNameVerify {
    void getRealNameStatus(TypedCallback<Integer> callback);

    void getRealName(TypedCallback<String> callback);

    void getRealNameToken(Context context, TypedCallback<String> callback);

    void checkRealNameVerified(Context context, TypedCallback<Boolean> callback);

}
