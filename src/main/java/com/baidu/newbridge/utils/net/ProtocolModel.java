/*
 * Pairs a UrlModel with a response type held as a plain Object.
 */
package com.baidu.newbridge.utils.net;

/**
 * 协议缓存
 */
public class ProtocolModel {
    public UrlModel urlModel;
    public Object responseType;
}
