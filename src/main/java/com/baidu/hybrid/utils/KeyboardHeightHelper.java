/*
 * Measures the soft keyboard height with a zero-width, full-height popup window that resizes with
 * the input method. On each layout pass of the popup, handleOnGlobalLayout compares the screen
 * height with the bottom of the popup's visible frame and reports the result to the detector. A
 * screen on/off receiver sets a flag that holds back positive reports until the keyboard is next
 * seen hidden. start shows the popup once the content view has a window token. close drops the
 * detector, dismisses the popup and unregisters the receiver.
 */
package com.baidu.hybrid.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.baidu.hybrid.R;
import com.baidu.tuan.core.util.Log;

public class KeyboardHeightHelper extends PopupWindow {

	private BroadcastReceiver mPowerKeyReceiver = null;
	private KeyboardHeightDetector detector;
	private int keyboardPortraitHeight;
	private int keyboardLandscapeHeight;
	private Activity activity;
	private View parentView;
	private View popupView;
	private boolean preventMultipleCalled;
	private int offset;
	private int cachedCorrectKeyboardHeight;

	public KeyboardHeightHelper(Activity activity) {
		super(activity);
		this.activity = activity;
		registBroadcastReceiver();
		popupView = ((LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.component_empty_popupwindow,
			null, false);
		setContentView(popupView);

		// With adjust-resize, the popup's visible frame shrinks when the keyboard shows, and
		// INPUT_METHOD_NEEDED lets the popup sit beside the input method. The measurement depends
		// on both.
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

		parentView = activity.findViewById(android.R.id.content);

		// Zero width keeps the popup from covering the content, while full height lets its frame
		// span the screen.
		setWidth(0);
		setHeight(WindowManager.LayoutParams.MATCH_PARENT);

		popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				if (popupView != null) {
					handleOnGlobalLayout();
				}
			}
		});

	}

	private int getScreenOrientation() {
		return activity.getResources().getConfiguration().orientation;
	}

	private void handleOnGlobalLayout() {

		Point screenSize = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(screenSize);

		Rect rect = new Rect();
		popupView.getWindowVisibleDisplayFrame(rect);

		int orientation = getScreenOrientation();
		// For example, a screen height of 1920 with a visible bottom of 1200 gives 720. A negative
		// result is kept in offset and subtracted from the first positive measurement.
		int keyboardHeight = screenSize.y - rect.bottom;

		if (keyboardHeight <= 0) {
			if (keyboardHeight < 0) { // nabar 可见时键盘切换回到之前的状态
				offset = keyboardHeight;
				notifyKeyboardHeightChanged(-9999, orientation);
			} else {
				notifyKeyboardHeightChanged(0, orientation);
			}
			// Clearing the flag lets the next time the keyboard appears be reported once.
			preventMultipleCalled = false;
		} else {
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				// The first positive height, corrected by offset, is cached and reused in both
				// orientations. For example, offset -100 and a measured 700 give 800, and later
				// measurements don't change it.
				if (cachedCorrectKeyboardHeight == 0) {
					cachedCorrectKeyboardHeight = keyboardHeight - offset;
					keyboardPortraitHeight = cachedCorrectKeyboardHeight;
				} else {
					keyboardPortraitHeight = cachedCorrectKeyboardHeight;
				}
				// Layout passes repeat while the keyboard stays open, and this flag limits them to
				// one notification.
				if (!this.preventMultipleCalled) {
					notifyKeyboardHeightChanged(keyboardPortraitHeight, orientation);
					this.preventMultipleCalled = true;
				}
			} else {
				if (cachedCorrectKeyboardHeight == 0) {
					cachedCorrectKeyboardHeight = keyboardHeight - offset;
					keyboardLandscapeHeight = cachedCorrectKeyboardHeight;
				} else {
					keyboardLandscapeHeight = cachedCorrectKeyboardHeight;
				}
				if (!this.preventMultipleCalled) {
					notifyKeyboardHeightChanged(keyboardLandscapeHeight, orientation);
					this.preventMultipleCalled = true;
				}

			}
		}

	}

	private void notifyKeyboardHeightChanged(int height, int orientation) {
		if (detector != null) {
			detector.onKeyboardHeightChanged(height, orientation);
		}
	}

	private void registBroadcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		mPowerKeyReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action.equals(Intent.ACTION_SCREEN_OFF)
					|| action.equals(Intent.ACTION_SCREEN_ON)) {
					// 亮屏或息屏
					preventMultipleCalled = true;
				}

			}

		};
		activity.registerReceiver(mPowerKeyReceiver, filter);
	}

	private void unregisterReceiver() {
		// IllegalArgumentException, thrown when the receiver isn't registered, is caught here and
		// clears the field.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
			try {
				activity.unregisterReceiver(mPowerKeyReceiver);
				Log.e("========================================unregisterReceiver===");
			} catch (IllegalArgumentException e) {
				mPowerKeyReceiver = null;
			}
		} else {
			activity.unregisterReceiver(mPowerKeyReceiver);
			mPowerKeyReceiver = null;
		}
	}

	public void close() {
		detector = null;
		dismiss();
		unregisterReceiver();
	}

	public void setKeyboardHeightObserver(KeyboardHeightDetector observer) {
		detector = observer;
	}

	public void start() {
		try {
			// The content view has no window token until it is attached. Until then nothing is
			// shown, so the caller must call start again later. Exceptions are only printed.
			if (!this.isShowing() && parentView.getWindowToken() != null) {
				setBackgroundDrawable(new ColorDrawable(0));
				showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
