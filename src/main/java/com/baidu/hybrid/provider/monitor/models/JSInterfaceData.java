/*
 * Records one bridge call: the service, action and params, with a wall-clock start time taken at
 * construction and an end time taken when setResponse stores the result.
 */
package com.baidu.hybrid.provider.monitor.models;

import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.tuan.core.dataservice.mapi.bean.KeepAttr;

import org.json.JSONObject;

public class JSInterfaceData implements KeepAttr{
	
	public long start;
	
	public long end;
	
	public String service;
	
	public String action;
	
	public JSONObject params;
	
	public NativeResponse response;
	
	public JSInterfaceData(String service,String action,JSONObject params){
		this.service = service;
		this.action = action;
		this.params = params;
		this.start = System.currentTimeMillis();
	}
	
	public void setResponse(NativeResponse response){
		this.response = response;
		// end stays 0 until this runs.
		this.end = System.currentTimeMillis();
	}

}
