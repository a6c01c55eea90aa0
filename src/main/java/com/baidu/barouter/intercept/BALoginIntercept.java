package com.baidu.barouter.intercept;

/**
 * Description: 登录拦截器
 */
public interface BALoginIntercept {
}
