package com.baidu.hybrid.provider.prehttp.symbol;

import com.baidu.hybrid.compmanager.repository.CompPage;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.provider.prehttp.parse.PreHttpParseException;

import java.util.Map;

/**
 * 预加载请求参数符号提取器。
 * 
 *
 */
public interface ApiSymbolGenerator {

	/**
	 * 提取符号。
	 * 
	 * @param component
	 * @param compPage
	 * @param symbolMap
	 * @throws PreHttpParseException
	 */
	void generate(Component component, CompPage compPage,
			Map<String, Object> symbolMap) throws PreHttpParseException;

}
