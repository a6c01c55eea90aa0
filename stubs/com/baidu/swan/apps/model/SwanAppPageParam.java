// Stand-in for com.baidu.swan.apps.model.SwanAppPageParam (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.model;

/** The page a route opens: its path (page), query (params) and base url. */
public class SwanAppPageParam {
    public String baseUrl;
    public String page;
    public String params;
    public String routeType;
    public String routePage;
    public String routeId;
    public String extras;

    public static SwanAppPageParam create(String url, String baseUrl) {
        SwanAppPageParam param = new SwanAppPageParam();
        int query = url == null ? -1 : url.indexOf('?');
        param.page = query < 0 ? url : url.substring(0, query);
        param.params = query < 0 ? "" : url.substring(query + 1);
        param.baseUrl = baseUrl;
        return param;
    }

    public String getPage() {
        return page;
    }
}
