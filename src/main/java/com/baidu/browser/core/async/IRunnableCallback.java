/*
 * Lifecycle callbacks that BdRunnable forwards: start, completion, and a caught Exception or
 * Error.
 */
package com.baidu.browser.core.async;

public interface IRunnableCallback {

	public void onStart();

	public void onComplete();

	public void onException(Exception e);

	public void onError(Error e);

}
