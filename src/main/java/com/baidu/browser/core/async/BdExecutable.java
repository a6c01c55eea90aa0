/*
 * Declares a unit of work whose call returns a T or throws, plus a settable progress-listener
 * slot.
 */
package com.baidu.browser.core.async;

public abstract class BdExecutable<T> {

    public ProgressChangedListener mListener;

    public final void setProgressChangedListener(ProgressChangedListener listener) {
        mListener = listener;
    }

    public interface ProgressChangedListener {

    }

    public abstract T call() throws Throwable;

}
