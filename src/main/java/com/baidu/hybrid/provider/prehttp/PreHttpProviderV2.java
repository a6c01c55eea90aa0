/*
 * Registers the action names the preload flow uses; "sign" maps directly to the http SignAction
 * with no preload handling.
 */
package com.baidu.hybrid.provider.prehttp;

import com.baidu.hybrid.provider.ActionProvider;
import com.baidu.hybrid.provider.http.SignAction;

public class PreHttpProviderV2 extends ActionProvider {

    public PreHttpProviderV2() {
        addAction("get", GetAction.class);
        addAction("post", PostAction.class);
        addAction("sign", SignAction.class);
        addAction("getNA", GetNAction.class);
        addAction("postNA", PostNAction.class);
    }
}
