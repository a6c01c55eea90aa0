package com.baidu.crm.utils.company;

/**
 *
 *  任务执行过程中的业务流程回调
 *
 */

public interface CompanyListener {
    /*
    * @description 任务失败
    *
    *
    * */
    void onLoadFailure();
    /*
     * @description 任务执行完毕
     *
     * */
    void onLoadFinish();

    /**
     * 类的描述: 任务得到结果
     */
    void onLoadResult(Object obj);
    /*
     * @description 任务成功
     *
     *
     * */
    void onLoadSuccess();
}
