package com.baidu.newbridge.utils.net;

/**
 * 网络请求回调
 */
public abstract class NetworkRequestCallBack<T> {

    /**
     * 向application抛出请求成功信息
     *
     * @param response 成功返回值
     */
    public abstract void onSuccess(T response);

    /**
     * 请求失败(带错误码)
     *
     * @param errno  错误码
     * @param errMsg 错误信息
     */
    public void onFail(int errno, String errMsg) {
    }

    /**
     * 请求失败
     *
     * @param errMsg 错误信息
     */
    public void onFail(String errMsg) {
    }

    /**
     * 进度回调
     *
     * @param bytesWritten 已完成大小
     * @param totalSize    总大小
     * @param progress     进度
     */
    public void onProgress(long bytesWritten, long totalSize, float progress) {

    }
}
