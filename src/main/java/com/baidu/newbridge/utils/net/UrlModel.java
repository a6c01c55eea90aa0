/*
 * Plain holder for a base URL, a path, a full URL and an integer type.
 */
package com.baidu.newbridge.utils.net;

/****
 * 接口地址
 */
public class UrlModel {
    public String baseUrl;
    public String path;
    public String fullUrl;
    public int type;
}
