package com.baidu.newbridge.bnjs.prefech;

/**
 * 定义了调用者在调用网络请求的时候需要提供的接口
 */
public interface BNJSRequestDataCallback {
    //定义了当所提供的url能正常返回数据之后的回调函数
    void onDataReceived (String url,String result) ;
}
