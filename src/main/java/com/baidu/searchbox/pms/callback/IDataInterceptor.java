package com.baidu.searchbox.pms.callback;

import com.baidu.searchbox.pms.bean.CheckData;

import org.json.JSONObject;

/**
 * PMS数据拦截器的回调接口
 */
public interface IDataInterceptor {
    /**
     * 获取请求数据
     */
    JSONObject getRequestData();

    /**
     * 检查收到的响应数据
     */
    CheckData checkData(JSONObject inputData, int errno, int status, String data);
}
