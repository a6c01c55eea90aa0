// Stand-in for com.baidu.swan.apps.setting.oauth.ScopeInfo (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.setting.oauth;

import java.util.List;

import org.json.JSONObject;

public class ScopeInfo {

    public static ScopeInfo g(JSONObject scopeJson) { return null;
    }

    public boolean d;

    public List<String> i;
}
