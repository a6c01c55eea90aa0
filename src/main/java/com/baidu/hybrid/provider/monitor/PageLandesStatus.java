/*
 * Load outcome codes; getStatus gives the integer that PageLandedMonitor reports as errortype on
 * failure.
 */
package com.baidu.hybrid.provider.monitor;

public enum PageLandesStatus {
	// 未超时
	PAGE_LANDED_SUC(0),
	// 页面超时，未正常载入
	PAGE_ERROR_TIMEOUT(1),
	// 超时没用http交互
	PAGE_ERROR_TIMEOUT_NO_HTTP(2),
	// 业务错误
	PAGE_ERROR_BUSINESS(3),
	// 未知状态；没有载入时间，或未调用开始就被调用结束
	PAGE_ERROR_UNKNOWN(-1);

	private int status;

	PageLandesStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

}
