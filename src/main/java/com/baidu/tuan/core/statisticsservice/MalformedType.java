/*
 * Lists two malformed-log kinds, each bound through its constructor to a fixed string code that
 * value() returns.
 */
package com.baidu.tuan.core.statisticsservice;

/**
 * 
 * 异常类别定义
 *
 */
public enum MalformedType {

	/**
	 * Json转换异常
	 */
	DATA_PARSE_ERRO("1"),
	/**
	 * 日志数据非法
	 */
	DATA_ILLEGAL("2");
	
	private String value = "0";
	
	private MalformedType(String value) {
		this.value = value;
	}
	
	public String value() {
		return this.value;
	}
}
