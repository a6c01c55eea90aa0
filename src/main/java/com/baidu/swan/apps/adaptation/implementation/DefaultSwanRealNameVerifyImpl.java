/*
 * Real-name provider that performs no verification. Each query answers its callback at once, on
 * the calling thread, with null instead of a Boolean, token, name or status. A null callback makes
 * each method return without doing anything. The Context arguments are not read.
 */
package com.baidu.swan.apps.adaptation.implementation;

import android.content.Context;

import com.baidu.swan.apps.adaptation.interfaces.ISwanRealNameVerify;
import com.baidu.swan.apps.util.typedbox.TypedCallback;

public class DefaultSwanRealNameVerifyImpl implements ISwanRealNameVerify {
    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanRealNameVerify
    public void checkRealNameVerified(Context context, TypedCallback<Boolean> callback) {
        // The callback is the only output, so with null there is nowhere to report and the method
        // simply returns.
        if (callback == null) {
            return;
        }
        // Callers receive a null Boolean; unboxing it to boolean would throw a
        // NullPointerException.
        callback.onCallback(null);
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanRealNameVerify
    public void getRealNameToken(Context context, TypedCallback<String> callback) {
        if (callback == null) {
            return;
        }
        callback.onCallback(null);
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanRealNameVerify
    public void getRealName(TypedCallback<String> callback) {
        if (callback == null) {
            return;
        }
        callback.onCallback(null);
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanRealNameVerify
    public void getRealNameStatus(TypedCallback<Integer> callback) {
        if (callback == null) {
            return;
        }
        // The value is a null Integer, not a status code; unboxing it to int would throw a
        // NullPointerException.
        callback.onCallback(null);
    }
}
