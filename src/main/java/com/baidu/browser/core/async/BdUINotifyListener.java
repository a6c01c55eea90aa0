/*
 * Turns an error object into message text for showMessage after the base onError has called
 * onDone.
 */
package com.baidu.browser.core.async;

public class BdUINotifyListener<T> extends BdNotifyListener<T> {

    @Override
    public void onError(Object errorObject) {
        super.onError(errorObject);

        if (errorObject != null) {
            // An Integer shows an empty string and a Throwable shows its getMessage; other types
            // and null show nothing.
            if (errorObject instanceof Integer) {
                showMessage("");
            } else if (errorObject instanceof String) {
                showMessage(errorObject.toString());
            } else if (errorObject instanceof Throwable) {
                Throwable e = (Throwable) errorObject;
                showMessage(e.getMessage());
            }
        }
    }
}
