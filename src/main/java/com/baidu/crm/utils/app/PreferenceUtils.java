package com.baidu.crm.utils.app;

/**
 * @Description: 配置存储
 */
public class PreferenceUtils {
}
