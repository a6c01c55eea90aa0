/*
 * Plain record of a request's URL and its POST body as filled by StatisticsData.
 */
package com.baidu.hybrid.provider.monitor.models;

import com.baidu.tuan.core.dataservice.mapi.bean.KeepAttr;

public class RequestData implements KeepAttr{

	public String url;

	public String postbody;

}
