package com.baidu.hybrid.provider.account;

import com.baidu.hybrid.utils.NoProguard;

/**
 * The result arrives through stokenCallBack; the returned String is separate from it.
 */
public interface GenStokenCallBack extends NoProguard {
    /**
     * 重新生成bduss，stoken，PTOKEN
     *
     * @param jsCallback jsCallback
     * @param stokenCallBack 结果回调
     */
    String callback(String jsCallback, StokenCallBack stokenCallBack);
}
