/*
 * MApi service that returns each response body as a String built from the raw bytes with the
 * default charset. getErrorMsg returns null for every request and result.
 */
package com.baidu.hybrid.service;

import android.content.Context;

import com.baidu.tuan.core.dataservice.Request;
import com.baidu.tuan.core.dataservice.mapi.MApiMsg;
import com.baidu.tuan.core.statisticsservice.StatisticsService;

public class JSHttpService extends BaseCompMApiService {

	public JSHttpService(Context context, String serviceName, StatisticsService statisticsService) {
		super(context, serviceName, null, statisticsService);
	}

	@Override
	public Object getResult(byte[] data, Class<?> classType) throws Exception {
		return new String(data);
	}

	@Override
	public MApiMsg getErrorMsg(Request request, Object result) {
		return null;
	}

}
