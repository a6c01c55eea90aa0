/*
 * Maps the five HTTP action names the page can call (get, post, sign, getNA and postNA) to their
 * action classes at construction.
 */
package com.baidu.hybrid.provider.http;

import com.baidu.hybrid.provider.ActionProvider;

public class HttpProvider extends ActionProvider {

    public HttpProvider() {
        super();
        addAction("get", GetAction.class);
        addAction("post", PostAction.class);
        addAction("sign",SignAction.class);
        addAction("getNA",GetNAction.class);
        addAction("postNA",PostNAction.class);
    }

}
