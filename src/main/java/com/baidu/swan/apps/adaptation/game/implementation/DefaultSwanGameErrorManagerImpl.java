/*
 * Default ISwanGameErrorManager that drops error messages and reports, answers no callback
 * handler, and returns null for error info.
 */
package com.baidu.swan.apps.adaptation.game.implementation;

import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.swan.apps.adaptation.game.interfaces.ISwanGameErrorManager;

import org.json.JSONObject;

public class DefaultSwanGameErrorManagerImpl implements ISwanGameErrorManager {
    @Override
    public void logErrorMessage(String errMsg) {

    }

    @Override
    public void handleErrorCallback(CallbackHandler handler, String id) {

    }

    @Override
    public void handleCancelCallback(CallbackHandler handler, String id) {

    }

    @Override
    public void handleFailCallback(CallbackHandler handler, String id) {

    }

    @Override
    public void reportError(String errMsg) {

    }

    @Override
    public void handleSuccessCallback(CallbackHandler handler, String id) {

    }

    @Override
    public JSONObject getErrorInfo() {
        return null;
    }
}
