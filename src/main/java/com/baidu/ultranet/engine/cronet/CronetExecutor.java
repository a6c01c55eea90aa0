/*
 * Runs a request through the remote service obtained from ServiceHolder, retrying up to twice with
 * 0-RTT disabled when the CronetRequest can recover. Other failures are rethrown unchanged or
 * converted to EngineException. The retry count and the response's Content-Encoding go into the
 * request's journal.
 */
package com.baidu.ultranet.engine.cronet;

import android.os.RemoteException;

import okhttp3.Call;
import com.baidu.ultranet.Log;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.baidu.ultranet.core.ServiceHolder;
import com.baidu.ultranet.engine.RequestExecutor;
import com.baidu.ultranet.extent.log.Journal;
import com.baidu.ultranet.utils.CancelException;
import com.baidu.ultranet.utils.EngineException;
import com.baidu.ultranet.utils.EngineInitializingException;

import java.io.IOException;
import java.net.SocketTimeoutException;

public final class CronetExecutor implements RequestExecutor {
    public CronetRequest request;
    /**
     * Volatile so a cancel from another thread stops the loop before the next attempt.
     */
    public volatile boolean canceled;

    @Override
    public final Response execute(Call call, OkHttpClient client, Request request, boolean forWebSocket) throws IOException {
        final ServiceHolder holder = ServiceHolder.getInstance();
        if (holder == null) {
            throw new EngineException("UltraNet not available..");
        }

        if (holder.getService() == null) {
            throw new EngineException("UltraNetBridge not available..");
        }

        this.request = new CronetRequest(client, request, holder.getService());
        int retry = 0;
        // The loop repeats only through a retry; a completed attempt returns inside it.
        while (!canceled && !call.isCanceled()) {
            try {
                this.request.sendRequest();
                this.request.readResponse();
            } catch (EngineException e) {
                throw e;
            } catch (RemoteException e) {
                throw new EngineException(e.getMessage());
            } catch (EngineInitializingException e) {
                throw e;
            } catch (SocketTimeoutException e) {
                throw e;
            } catch (CancelException e) {
                throw e;
            } catch (NonEngineException e) {
                throw e;
            } catch (CronetRequestException e) {
                // Retry values 0 and 1 allow recovery, so there are at most three attempts;
                // recover may return null, which ends retrying.
                if (retry < 2 && !canceled && !call.isCanceled()) {
                    final CronetRequest retryRequest = this.request.recover(e);
                    // Assigned even when null, so a later cancel then finds no request to cancel.
                    this.request = retryRequest;
                    if (retryRequest != null) {
                        retryRequest.disableZeroRtt();
                        if (Log.isLoggable(2)) {
                            Log.verbose("ultranet_cronet_executor", "disable 0-rtt and retry for " + e.getMessage());
                        }
                        retry++;
                        continue;
                    }
                }
                // A code of 0 becomes an EngineException; any other code propagates as the
                // original CronetRequestException.
                if (e.getCode() == 0) {
                    throw new EngineException(e.getMessage());
                } else {
                    throw e;
                }
            } catch (IOException e) {
                throw new EngineException(e.getMessage());
            }

            final Response response = this.request.getResponse();
            // Here request is the method parameter, which shadows the field, so the journal comes
            // from the OkHttp Request.
            final Journal journal = request.journal();
            if (journal != null) {
                journal.setCode(retry);
                journal.putHeader("content_encoding", response.header("Content-Encoding"));
            }
            return response;
        }
        // Reached when cancellation is seen before an attempt starts.
        throw new IOException("Canceled");
    }

    @Override
    public final void cancel() {
        canceled = true;
        if (request != null) {
            request.cancel();
        }
    }
}
