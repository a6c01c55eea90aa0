/*
 * An Observer that runs a request for a URL and a parameter, reporting through a callback.
 */
package com.baidu.schema.bridge;

import java.util.Observer;

public interface RequestBridge extends Observer {

    void doRequest(String url, String param, RequestBridgeCallback callback);
}
