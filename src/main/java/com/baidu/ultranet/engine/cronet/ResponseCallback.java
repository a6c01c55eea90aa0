/*
 * Receives the bridge's result for a streamed-body request and passes it to the owning
 * CronetRequest. A success stores a response built from the Bundle and RemoteSource, unless one is
 * already stored. A failure stores the exception, logs it and closes the body sink to wake a
 * blocked writer. Either way the latch is counted down, which ends the wait in awaitResponse.
 */
package com.baidu.ultranet.engine.cronet;

import android.os.Bundle;
import android.os.RemoteException;

import okhttp3.Request;
import com.baidu.ultranet.bridge.RemoteCallback.RemoteCallbackStub;
import com.baidu.ultranet.bridge.RemoteSource;
import com.baidu.ultranet.engine.cronet.bundle.BundleLogger;
import com.baidu.ultranet.engine.cronet.bundle.CronetResponses;
import com.baidu.ultranet.utils.StreamUtils;

final class ResponseCallback extends RemoteCallbackStub {

	private final CronetRequest outer;
	
	private final Request request;

    ResponseCallback(CronetRequest cronetRequest, Request _request) {
		outer = cronetRequest;
		request = _request;
    }

    @Override
    public final void onResult(Bundle bundle, RemoteSource readSource) throws RemoteException {
        if(CronetResponses.isSuccess(bundle)) {
            if(CronetRequest.getResponse(outer) == null) {
            	CronetRequest.setResponse(outer, CronetResponses.toResponse(request, bundle, readSource));
            }
        } else {
        	CronetRequest.setException(outer, CronetResponses.toException(bundle));
            BundleLogger.log(request.n(), bundle);
            StreamUtils.closeQuietly(CronetRequest.getBodySink(outer));
        }
        CronetRequest.getLatch(outer).countDown();
    }
}
