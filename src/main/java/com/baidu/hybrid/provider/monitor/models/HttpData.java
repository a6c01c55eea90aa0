/*
 * Plain record of one logged request, its HTTP status code and response text.
 */
package com.baidu.hybrid.provider.monitor.models;

import com.baidu.tuan.core.dataservice.mapi.bean.KeepAttr;

public class HttpData implements KeepAttr{

	public RequestData request;

	public int code;

	public String response;

}
