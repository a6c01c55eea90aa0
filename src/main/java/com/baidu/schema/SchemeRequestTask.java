/*
 * Runs one server request for a scheme on a worker thread. It waits at most five seconds for
 * RequestLatchCallback to fill the shared buffer, then messages the handler so the caller's nested
 * loop can end.
 */
package com.baidu.schema;

import android.os.Handler;

import com.baidu.schema.bridge.RequestData;
import com.baidu.schema.bridge.RequestObserable;
import com.baidu.tuan.core.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class SchemeRequestTask implements Runnable {
    public final String scheme;
    public final StringBuffer buffer;
    public final Handler handler;

    public SchemeRequestTask(String scheme, StringBuffer buffer, Handler handler) {
        this.scheme = scheme;
        this.buffer = buffer;
        this.handler = handler;
    }

    @Override
    public void run() {
        CountDownLatch latch = new CountDownLatch(1);
        // This call has no null check; SchemaAPI.convertScheme checks for a registered
        // RequestBridge before posting this task.
        SchemaAPI.getRequestBridge().doRequest(scheme,
                RequestData.serviceRequestId, new RequestLatchCallback(this, latch));
        try {
            // await returns false after 5000 ms without a countDown. The buffer then still holds
            // what the caller put there, and observers are notified.
            if (!latch.await(5 * 1000, TimeUnit.MILLISECONDS)) {
                //timeout
                RequestObserable.getInstance().notifyRequestChanged();
            }
        } catch (InterruptedException e) {
            Log.w("srcomp_schema_operate", "CountDownLatch is interrupted.");
        }
        // Sent after success, failure, timeout or interruption alike, so the waiting loop is
        // released in every case.
        handler.sendEmptyMessage(0);
    }
}
