/*
 * Registers a page ID for the container's activity with PageStackManager and removes it again when
 * the container is destroyed.
 */
package com.baidu.hybrid.provider.page;

import android.text.TextUtils;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import org.json.JSONObject;

public class SetPageIdAction extends BackAction {

	@Override
	public boolean needStatRunloop() {
		return true;
	}

	@Override
	public void doAction(final HybridContainer hybridContainer, JSONObject param, final AsyncCallback callback, Component fromComp,
						 String uuid) {
		String pageId = param.optString("pageId");
		//检查参数合法性
		if (TextUtils.isEmpty(pageId)) {
			callback.callback(NativeResponse.fail(50030L, "ID为空，请设置非空的ID字符串"));
			return;
		}

		int pageRet = PageStackManager.setPageId(pageId, hybridContainer.getActivityContext());
		// -5 is the only result treated as failure, meaning the ID is already taken; any other
		// return counts as success.
		if (pageRet == -5) {
			callback.callback(NativeResponse.fail(50031L, "此ID已经被注册，请重新注册"));
			return;
		}
		callback.callback(NativeResponse.success());
		// The destroy listener is added only after a successful registration, so rejected IDs
		// never trigger PageStackManager.destroy.
		hybridContainer.registerLifeCycleListener(new HybridContainer.DefaultLifeCycleListener() {
			@Override
			public void onDestroy() {
				PageStackManager.destroy(hybridContainer.getActivityContext());
			}
		});
	}


}
