// Stand-in for com.baidu.swan.network.config.SwanNetworkConfig (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.network.config;

public class SwanNetworkConfig {

    public Object isAddUa;

    public Object isAddCookie;

    public Object method;

    public Object url;

    public Object addUserAgent;

    public Object addCookies;

    public Object cookie;
}
