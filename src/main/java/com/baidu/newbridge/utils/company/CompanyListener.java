/*
 * Callbacks a CompanyTask or CompanyTaskManger fires for success, completion or a result.
 */
package com.baidu.newbridge.utils.company;

/**
 * 公司任务监听器
 */

public interface CompanyListener {
    void onSuccess();
    void onComplete();
    void onResult(Object result);
}
