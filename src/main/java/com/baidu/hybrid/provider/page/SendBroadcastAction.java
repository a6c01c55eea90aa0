/*
 * Turns a page request into an Android broadcast limited to the host app's own package. The action
 * comes from "name", and the "params" object is serialized into the string extra "_params".
 */
package com.baidu.hybrid.provider.page;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import org.json.JSONObject;

public class SendBroadcastAction extends BaseAction {

	@Override
	public boolean needStatRunloop() {
		return true;
	}

	@Override
	public NativeResponse doActionSync(HybridContainer container,
			JSONObject param, Component fromComp, String uuid) {
		final String name = param.optString("name");
		if (TextUtils.isEmpty(name)) {
			return NativeResponse.fail(60011L,
					"name is null");
		}
		JSONObject _params = param.optJSONObject("params");
		// A missing params object still yields an "_params" extra, holding "{}".
		if(_params == null) {
			_params = new JSONObject();
		}
		Intent intent = new Intent();
		intent.setAction(name);
		// setPackage limits delivery to receivers inside this application.
		intent.setPackage(container.getActivityContext().getPackageName());
		intent.putExtra("_params", _params.toString());
		
		container.getActivityContext().sendBroadcast(intent);
		return NativeResponse.success();
	}

}
