/*
 * Handles the addLog action: it rejects requests without a non-empty "actionID" and otherwise
 * reports success without using the rest of the payload.
 */
package com.baidu.hybrid.provider.statistic;

import android.text.TextUtils;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import org.json.JSONObject;

/**
 * 添加统计日志方法
 *
 */
public class AddLogAction extends BaseAction {

	@Override
	public NativeResponse doActionSync(HybridContainer hybridContainer,
			JSONObject jsonObject, Component c, String callid) {
		// optString yields an empty string for a missing key, so absent and empty IDs both fail
		// with code 8001.
		String actionID = jsonObject.optString("actionID");
		if(TextUtils.isEmpty(actionID)) {
			return NativeResponse.fail(8001L, "actionID is null");
		}

		return NativeResponse.success();
	}

	@Override
	public boolean needStatRunloop() {
		return false;
	}
}
