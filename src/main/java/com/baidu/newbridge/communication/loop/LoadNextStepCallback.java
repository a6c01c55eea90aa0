/*
 * Receiver of a load step's progress counts and its final success-or-failure result.
 */
package com.baidu.newbridge.communication.loop;

public interface LoadNextStepCallback {

    void onProgress(long current, long total, float progress);

    void onResult(boolean success, Object response);
}
