// Stand-in for com.baidu.swan.pms.network.ioc.ISwanAppPmsRequest (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.pms.network.ioc;

import com.baidu.swan.pms.network.PmsHttp;
import java.util.Map;
import org.json.JSONObject;

import com.baidu.swan.pms.network.download.request.ResponseWrapper;

public interface ISwanAppPmsRequest {
    void v(String url, Map<String, String> headers, Map<String, String> querys, PmsHttp.PmsHttpCallback responseCallback);

    void j(String url, Map<String, String> headers, Map<String, String> querys, JSONObject bodyData, PmsHttp.PmsHttpCallback responseCallback);

    ResponseWrapper n(String url, int method) throws Exception;

}
