/*
 * Receives the result code and the returned intent for a finished request.
 */
package com.baidu.barouter.result;

import android.content.Intent;

public interface ResultCallback {
    public void onResult(int result, Intent intent);
}
