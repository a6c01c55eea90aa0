package com.baidu.barouter.model;

/**
 * 各组件信息
 */
public class BAModuleInfo {
}
