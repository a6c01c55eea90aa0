/*
 * Serves the shared configuration to other processes by extending the default config service and
 * answering calls that arrive through a BasicActionService registered under the config service
 * name. Each incoming call reaches doRequest. doRequest returns the config as JSON text, the
 * validity flag, a sync refresh result or whether a fetch is in flight, each encoded with
 * ObjectParser. When the inherited refresh logic finishes or fails, the overridden callbacks call
 * back to the remote side. A finished refresh sends CONFIG_CHANGED_FINISH with the new config
 * JSON, and a failed one sends CONFIG_CHANGED_FAILED.
 */
package com.baidu.hybrid.servicebridge.service.config;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.hybrid.servicebridge.action.ActionService;
import com.baidu.hybrid.servicebridge.action.BasicActionService;
import com.baidu.hybrid.servicebridge.util.ObjectParser;
import com.baidu.hybrid.utils.NoProguard;
import com.baidu.hybrid.utils.ThreadPool;
import com.baidu.tuan.core.configservice.impl.DefaultConfigService;
import com.baidu.tuan.core.dataservice.mapi.MApiRequest;
import com.baidu.tuan.core.dataservice.mapi.MApiService;
import com.baidu.tuan.core.util.Log;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 跨进程调动配置服务，作为服务提供者
 * @see MinorConfigTransferService
 */
public class MajorConfigTransferService extends DefaultConfigService implements NoProguard{

	public MajorConfigTransferService(Context context, MApiService service) {
		super(context, service);
	}
	
	/**
	 * Field initializers run after super() returns, so this is set before the constructor body
	 * ends; every bridged call is answered by doRequest and its reply is logged.
	 */
	private BasicActionService transferService = new BasicActionService(this, Constants.SERVICE_NAME) {
		@Override
		public byte[] callWithToken(String tag, int actionCode, byte[] params) {
			byte[] res = doRequest(actionCode, params);
			Log.d(TAG, "callWithToken actionCode " + actionCode + " res " + res);
			return res;
		}
	};
	
	public static final String TAG = "MajorConfigTransferService";

	public byte[] doRequest(int actionCode, byte[] params){
		Log.d(TAG, "Get request actionCode " + actionCode);
		switch (actionCode) {
		case Constants.ACTION_CODE_GET_CONFIG:
			// configStr is inherited; when it is empty, calling root() may fill it, and otherwise
			// the root element's own JSON text is sent.
			String configstr = this.configStr;
			if(TextUtils.isEmpty(configstr)){
				JsonElement element = root();
				if(TextUtils.isEmpty(this.configStr)) {
					configstr = element.toString();
				}
			}
			if(configstr == null) {
				configstr = this.configStr;
			}
			if(configstr == null || configstr.isEmpty()){
				configstr = " ";
			}
			Log.d(TAG, "request configstr " + configstr);
			return ObjectParser.toBytes(configstr);
		case Constants.ACTION_CODE_GET_VALID:
			return ObjectParser.toBytes(isValided());
		case Constants.ACTION_CODE_REFRESH:
			// true is passed as the fallback, so a call without a readable flag asks for a cached
			// refresh.
			boolean cache = ObjectParser.toBoolean(params, true);
			refresh(cache);
			// No reply is sent; the proxy learns the outcome from the CONFIG_CHANGED calls made in
			// the callbacks below.
			return null;
		case Constants.ACTION_CODE_REFRESH_SYNC:
			return ObjectParser.toBytes(refreshSync());
		case Constants.ACTION_CODE_IS_CONFIG_REFRESHING:
			// request is inherited; a non-null value is reported as a config fetch still in
			// progress.
			return ObjectParser.toBytes(request != null);
		default:
			break;
		}
		return null;
	}
	
	/**
	 * 此方法用于服务提供方获取服务通信模块
	 */
	public ActionService getTransferService(){
		return transferService;
	}

	@Override
	public void onRequestConfigFailed() {
		transferService.callRemote(Constants.ACTION_CODE_CONFIG_CHANGED_FAILED);
	}

	@Override
	public void onRequestConfigFinish(boolean changed, final JsonObject configJO) {
		//在线程池中进行跨进程通知
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				// When the proxy cannot parse the pushed config, it keeps its old root and
				// completes its pending refresh listeners with false.
				transferService.callRemote(
						Constants.ACTION_CODE_CONFIG_CHANGED_FINISH,
						configJO == null ? null : ObjectParser.toBytes(configJO.toString()));
			}
		});
	}

	@Override
	public MApiRequest createRequest() {
		return null;
	}
}
