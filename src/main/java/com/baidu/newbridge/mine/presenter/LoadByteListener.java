/*
 * Callback that receives an image once it has been loaded as bytes.
 */
package com.baidu.newbridge.mine.presenter;

public interface LoadByteListener {

    /**
     * 图片加载完成并转成byte数组
     *
     * @param bytes
     */
    void onBytesLoaded(byte[] bytes);

}
