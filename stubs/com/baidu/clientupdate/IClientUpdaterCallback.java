/*
 * Stand-in for the maker's client-update SDK (com.baidu.clientupdate), which no registry serves:
 * the answer to ClientUpdater.checkUpdate.
 */
package com.baidu.clientupdate;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;

import org.json.JSONObject;

public interface IClientUpdaterCallback {
    void onCompleted(ClientUpdateInfo info, RuleInfo rule);

    void onException(JSONObject exp);

    void onError(JSONObject error);

    void onFetched(JSONObject ruleinfo);
}
