/*
 * Shows at most one tracked dialog for an Activity: an alert built from JSON that reports the
 * tapped button through an async callback, or a progress dialog that cannot be cancelled. Each
 * show method first calls dismissDialog, which dismisses the tracked dialog only when it is a
 * ProgressDialog and then stops tracking it.
 */
package com.baidu.hybrid.context.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.baidu.hybrid.context.BaseFragment;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.utils.NoProguard;
import com.baidu.tuan.core.util.Log;

import org.json.JSONObject;

public class DialogView implements NoProguard {
	
	private static final String TAG = "DialogView";

	private Activity context;
	/** 页面状态弹框 **/
	private Dialog managedDialog;
	
	public DialogView(Activity activity) {
		context = activity;
	}

	public void dismissDialog() {
		// When BaseFragment.checkLifecycle rejects the activity, nothing is dismissed and
		// managedDialog is kept.
		if (!BaseFragment.checkLifecycle(context)) {
			return;
		}
		try {
			// Only progress dialogs are dismissed; a tracked alert is left showing and is only
			// dropped from tracking.
			if (managedDialog != null && managedDialog instanceof ProgressDialog) {
				managedDialog.dismiss();
			}
		} catch (Exception e) {
			Log.d(TAG, e.getMessage(), e);
		}
		managedDialog = null;
	}

	public void showDialog(JSONObject params, final BaseAction.AsyncCallback callback) {
		dismissDialog();
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		// optString returns "" for a missing key, so an absent title or message shows as empty.
		dialog.setTitle(params.optString("title"));
		dialog.setMessage(params.optString("message"));
		String ok = params.optString("ok");
		// Each button is added only when its label is non-empty, so with neither label the dialog
		// has no buttons.
		if (!TextUtils.isEmpty(ok)) {
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					JSONObject object = new JSONObject();
					try {
						object.put("button", "ok");
						// The callback receives {"button":"ok"}; if building or sending the result
						// throws, it receives a failure response instead.
						callback.callback(NativeResponse.success(object));
					} catch (Exception e) {
						callback.callback(NativeResponse.fail());
					}
				}
			});
		}
		String cancel = params.optString("cancel");
		if (!TextUtils.isEmpty(cancel)) {
			dialog.setButton(AlertDialog.BUTTON_NEGATIVE, cancel, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					JSONObject object = new JSONObject();
					try {
						object.put("button", "cancel");
						callback.callback(NativeResponse.success(object));
					} catch (Exception e) {
						callback.callback(NativeResponse.fail());
					}
				}
			});
		}
		dialog.show();
		managedDialog = dialog;
	}

	public void showLoading(JSONObject customParams) {
		dismissDialog();
		ProgressDialog dialog = new ProgressDialog(context);
		// Default loading text, replaced by a "message" value when the params contain one.
		String message = "正在加载中，请稍候...";
		if (customParams != null) {
			message = customParams.optString("message", message);
		}
		dialog.setMessage(message);
		dialog.setCancelable(false);
		dialog.show();
		// Type 2 swaps the content for a bare ProgressBar; this happens after show() so that it
		// replaces the content built when the dialog is shown.
		if (customParams != null && customParams.optInt("type") == 2) {
			dialog.setContentView(new ProgressBar(context));
		}
		managedDialog = dialog;
	}

}
