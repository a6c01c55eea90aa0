/*
 * Callback that receives a single result object.
 */
package com.baidu.topsaler.customui.autoform;

public interface ResultWatcher {

    void onResult(Object result);
}
