// Stand-in for com.baidu.swan.apps.setting.oauth.request.GetSwanIdRequest (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.setting.oauth.request;

public class GetSwanIdRequest {
}
