/*
 * Base listener whose callbacks do nothing by default, except that onSuccess and onError both end
 * by calling onDone.
 */
package com.baidu.browser.core.async;

public class BdNotifyListener<T> {

    public BdNotifyListener() {
        this(true);
    }

    public BdNotifyListener(boolean createAnimation) {
        // Runs onStart from the constructor, before any subclass field initializers.
        if (createAnimation) {
            onStart();
        }
    }

    public void onStart() {
    }

    public void onSuccess(T data) {
        onDone();
    }

    public void onError(Object errorObject) {
        onDone();
    }

    public void onProgress(Object progressObject) {
    }

    public void onDone() {
    }

    public final void showMessage(String msg) {

    }

}
