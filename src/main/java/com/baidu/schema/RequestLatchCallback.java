/*
 * Receives the outcome of one bridge request made by a SchemeRequestTask. It writes either the
 * returned scheme or the task's own scheme into the task's shared buffer, then releases the latch
 * that the task waits on.
 */
package com.baidu.schema;

import com.baidu.schema.bridge.RequestBridgeCallback;
import com.baidu.schema.statistics.SchemaOpenModel;

import java.util.concurrent.CountDownLatch;

class RequestLatchCallback implements RequestBridgeCallback {

    public final CountDownLatch latch;
    public final SchemeRequestTask task;

    public RequestLatchCallback(SchemeRequestTask task, CountDownLatch latch) {
        this.task = task;
        this.latch = latch;
    }

    @Override
    public void onSuccess(String result) {
        task.buffer.delete(0, task.buffer.length());
        task.buffer.append(result);
        // The count-down comes after the buffer write, so the waiting task sees the result already
        // in place.
        latch.countDown();
    }

    @Override
    public void failed() {
        //请求失败，回退为原scheme
        SchemaOpenModel.getInstance().openCount = 1;
        SchemaOpenModel.getInstance().openSource = 1;

        // On failure the buffer is reset to the scheme the task was built with, so the caller
        // still gets a usable value.
        task.buffer.delete(0, task.buffer.length());
        task.buffer.append(task.scheme);
        latch.countDown();
    }
}
