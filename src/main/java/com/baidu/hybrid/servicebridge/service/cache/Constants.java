/*
 * Action codes that the two sides of the cache must agree on. MinorCompCacheService sends a code
 * with its arguments through callRemoteW, and MajorCompCacheService's doCall switches on the same
 * value to pick the cache method. Each code must therefore stay unique and identical on both
 * sides. SERVICE_NAME names the BasicActionService that both sides create.
 */
package com.baidu.hybrid.servicebridge.service.cache;

public class Constants {

    /**
     * 获取时间
     */
    public static final int ACTION_CODE_GET_TIME = 1;
    /**
     * 读取对象
     */
    public static final int ACTION_CODE_GET = 2;
    /**
     * 删除对象
     */
    public static final int ACTION_CODE_REMOVE = 3;
    /**
     * 插入字节数据
     */
    public static final int ACTION_CODE_INSERT = 4;
    /**
     * 剩余有效对象的个数
     */
    public static final int ACTION_CODE_COUNT = 5;
    /**
     * 插入对象
     */
    public static final int ACTION_CODE_PUT = 6;
    /**
     * 更新时间戳
     */
    public static final int ACTION_CODE_TOUCH = 7;
    /**
     * 关闭
     */
    public static final int ACTION_CODE_CLOSE = 8;
    /**
     * 按数量TRIM
     */
    public static final int ACTION_CODE_TRIM_COUNT = 9;
    /**
     * 按时间TRIM
     */
    public static final int ACTION_CODE_TRIM_TIME = 10;
    /**
     * 按容量TRIM
     */
    public static final int ACTION_CODE_TRIM_SIZE = 11;
    /**
     * TRIM
     */
    public static final int ACTION_CODE_TRIM_ = 12;
    /**
     * 当前总共占用多少字节的容量
     */
    public static final int ACTION_CODE_SIZE_ = 13;
    /**
     * 清空DB数据
     */
    public static final int ACTION_CODE_CLEAR_ = 14;

    /**
     * 缓存服务的通信名称.
     */
    public static final String SERVICE_NAME = "cache";

}
