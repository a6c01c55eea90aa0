/*
 * Fetches a schema string from a remote proxy with a POST request and reports it to a
 * RequestBridgeCallback. doRequest builds the request and an anonymous handler, registers this
 * object with RequestObserable, then runs the request through the shared API service. The handler
 * turns the response into onSuccess or failed. A notification delivered to update aborts the
 * request held in the two fields, so only the request from the latest doRequest call can be
 * cancelled.
 */
package com.baidu.hybrid.scheme;

import android.text.TextUtils;

import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.utils.NoProguard;
import com.baidu.schema.bridge.RequestBridge;
import com.baidu.schema.bridge.RequestBridgeCallback;
import com.baidu.schema.bridge.RequestObserable;
import com.baidu.tuan.core.dataservice.RequestHandler;
import com.baidu.tuan.core.dataservice.mapi.MApiRequest;
import com.baidu.tuan.core.dataservice.mapi.MApiResponse;
import com.baidu.tuan.core.dataservice.mapi.impl.BasicMApiRequest;
import com.baidu.tuan.core.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

public class SchemaRequestBridgeImpl implements RequestBridge, NoProguard {

    public static final String TAG = "schema_requestbridge";
    public static final String URL = "https://dcps.nuomi.com/dcpsserver/poidecorate/schemaproxy";

    /**
     * Latest request and its handler; each doRequest call replaces both and update clears them.
     */
    private MApiRequest schemaReq;
    private RequestHandler<MApiRequest, MApiResponse> schemaReqHandler;

    @Override
    public void doRequest(String poiId, String sri, final RequestBridgeCallback callback) {
        // The poiId argument is sent under the key schema, alongside sri.
        Map<String, Object> mapi = new HashMap<String, Object>();
        mapi.put("schema", poiId);
        mapi.put("sri", sri);

        schemaReq = BasicMApiRequest.mapiPost(URL, SchemaRequestBean.class, mapi);
        schemaReqHandler = new RequestHandler<MApiRequest, MApiResponse>() {
            @Override
            public void onRequestStart(MApiRequest request) {

            }

            @Override
            public void onRequestFailed(MApiRequest request, MApiResponse response) {
                Log.i(TAG, "requestFailed: " + response.error().toString() + " [" + response.statusCode() + "]");
                if (callback != null) {
                    callback.failed();
                }
            }

            @Override
            public void onRequestProgress(MApiRequest request, int progress, int total) {

            }

            @Override
            public void onRequestFinish(MApiRequest request, MApiResponse response) {
                Log.i(TAG, "requestFinish: " + String.valueOf(response.result()));
            	// The cast relies on mapiPost above having been given SchemaRequestBean as the
            	// result class.
            	SchemaRequestBean resultBean = (SchemaRequestBean) response.result();
				// A null callback ends here with no callback. Errno 0 with a missing or empty
				// schema, or a null result bean, calls failed.
				if (resultBean != null && callback != null) {
					if (resultBean.errno != 0) {
						callback.failed();
					} else if (resultBean.data != null && !TextUtils.isEmpty(resultBean.data.schema)) {
						callback.onSuccess(resultBean.data.schema);
					} else {
						callback.failed();
					}
				} else if (callback != null) {
					callback.failed();
				}
            }
        };

        // Registered before exec so a cancel signal that arrives while the request is running
        // reaches update.
        RequestObserable.getInstance().addObserver(this);

        ServiceManager.instance().mApiService().exec(schemaReq, schemaReqHandler);
    }

    @Override
    public void update(Observable observable, Object data) {
        //取消请求
        if (schemaReq != null && schemaReqHandler != null) {
            ServiceManager.instance().mApiService().abort(schemaReq, schemaReqHandler, true);
            // The fields are nulled after the abort so a repeated notification does nothing.
            schemaReq = null;
            schemaReqHandler = null;
        }
    }
}
