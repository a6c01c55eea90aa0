/*
 * Declares one method that receives a SpecialAction, a JSON params object marked non-null, and an
 * INaviewAction.
 */
package com.baidu.hybrid.provider;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public interface IActionParser {
    void parseAction(SpecialAction action, @NonNull JSONObject paramsInfo, SpecialActionParser.INaviewAction _naviewAction);
}
