/*
 * Contract for logging and reporting error messages, answering a CallbackHandler for a callback id
 * with error, cancel, fail or success, and exposing error info as JSON.
 */
package com.baidu.swan.apps.adaptation.game.interfaces;

import com.baidu.searchbox.unitedscheme.CallbackHandler;

import org.json.JSONObject;

public interface ISwanGameErrorManager {

    void logErrorMessage(String errMsg);

    void reportError(String errMsg);

    void handleErrorCallback(CallbackHandler handler, String id);

    void handleCancelCallback(CallbackHandler handler, String id);

    void handleFailCallback(CallbackHandler handler, String id);

    void handleSuccessCallback(CallbackHandler handler, String id);

    JSONObject getErrorInfo();
}
