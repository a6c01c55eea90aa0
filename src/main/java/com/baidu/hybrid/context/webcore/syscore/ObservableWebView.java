/*
 * A system WebView that passes scroll changes and touch events on to callbacks set from outside.
 * onScrollChanged always runs the WebView's own handling first and then, if a scroll callback is
 * set, hands it the new and old scroll origins. onTouch gives each event to the touch listener
 * when one is set. Both callbacks are plain fields that the setters replace and each event reads
 * again, so passing null to a setter stops the forwarding.
 */
package com.baidu.hybrid.context.webcore.syscore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * 系统 WebView，向外通知滚动变化和触摸事件
 */
public class ObservableWebView extends WebView implements View.OnTouchListener {

	/**
	 * Read on every scroll change; null means scrolls are not reported.
	 */
	private OnScrollChangedCallback	mOnScrollChangedCallback;
	/**
	 * Read on every touch event; null means touch events are left unconsumed.
	 */
	private OnWebViewTouchListener mOnWebViewTouchListener;

	public ObservableWebView(final Context context) {
		super(context);
	}

	public ObservableWebView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableWebView(final Context context, final AttributeSet attrs,
	        final int defStyle) {
		super(context, attrs, defStyle);
	}

	public OnScrollChangedCallback getOnScrollChangedCallback() {
		return mOnScrollChangedCallback;
	}

	public OnWebViewTouchListener getmOnWebViewTouchListener() {
		return mOnWebViewTouchListener;
	}

	@Override
	public void onScrollChanged(final int l, final int t, final int oldl,
	        final int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The check comes after the superclass call, so the WebView's own scroll handling happens
		// even when no callback is set.
		if (mOnScrollChangedCallback != null)
			mOnScrollChangedCallback.onScroll(l, t, oldl, oldt);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns the listener's verdict, so true from the listener consumes the event.
		if (null != mOnWebViewTouchListener) {
			return mOnWebViewTouchListener.onTouch(v, event);
		}
		// With no listener, false leaves the event for normal handling.
		return false;
	}

	public void setOnScrollChangedCallback(
	        final OnScrollChangedCallback onScrollChangedCallback) {
		mOnScrollChangedCallback = onScrollChangedCallback;
	}

	public void setmOnWebViewTouchListener(
	        OnWebViewTouchListener mOnWebViewTouchListener) {
		this.mOnWebViewTouchListener = mOnWebViewTouchListener;
	}

	/**
	 * Impliment in the activity/fragment/view that you want to listen to the
	 * webview
	 */
	public static interface OnScrollChangedCallback {
		public void onScroll(int l, int t, int oldl, int oldt);
	}

	public interface OnWebViewTouchListener {
		boolean onTouch(View v, MotionEvent event);
	}
}
