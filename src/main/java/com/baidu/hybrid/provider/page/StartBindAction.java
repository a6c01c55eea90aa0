/*
 * Opens the app's account-binding page for a logged-in user and reports the bind result back to
 * the page. A listener for request code 1 is installed before the activity is launched. Users who
 * are not logged in get error 1003 and no page is opened.
 */
package com.baidu.hybrid.provider.page;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.context.OnActivityResultListener;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.service.ServiceManager;

import org.json.JSONObject;

public class StartBindAction extends BaseAction {

	@Override
	public boolean needStatRunloop() {
		return false;
	}

	@Override
	public void doAction(final HybridContainer container, final JSONObject param, final AsyncCallback callback,
			Component fromComp, String uuid) {

		// Installed before the launch so it is already in place when startActivityForResult
		// returns; other request codes are ignored.
		container.replaceOnActivityResultListener(new OnActivityResultListener() {

			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				if (1 == requestCode) {
					if (resultCode == Activity.RESULT_OK) {
						// 绑定成功
						callback.callback(NativeResponse.success());
					} else {
						// 绑定失败
						callback.callback(NativeResponse.fail(50022L, "startbind failed"));
					}
				}
			}
		});

		boolean isLogined = ServiceManager.instance().configService().account().isLogin;
		if (isLogined) {
			int action = 6;
			String mobile = ServiceManager.instance().configService().account().mobile;
			// Action 7 is chosen when a mobile number is present and, after trimming, is not the
			// literal text "null"; otherwise action 6 stays. For example, " null " gives 6 and any
			// real number gives 7.
			if (!TextUtils.isEmpty(mobile) && (mobile == null || !mobile.trim().equals("null"))) {
				action = 7;
			}
			container.startActivityForResult(
					new Intent(Intent.ACTION_VIEW, Uri.parse(ServiceManager.instance().configService()
							.getLocalString("scheme") + "://passbind?action=" + action)), 1);

		} else {
			// not login
			callback.callback(NativeResponse.fail(1003L, "not login"));
		}
	}
}
