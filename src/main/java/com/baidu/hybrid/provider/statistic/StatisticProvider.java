/*
 * Registers AddLogAction under the action name "addLog" when constructed.
 */
package com.baidu.hybrid.provider.statistic;

import com.baidu.hybrid.provider.ActionProvider;

/**
 * 统计服务，注册addLog方法
 *
 */
public class StatisticProvider extends ActionProvider {

	public StatisticProvider() {
		addAction("addLog", AddLogAction.class);
	}
}
