package com.baidu.crm.utils.function;

import java.text.SimpleDateFormat;

public class Tools
{
	/**
	 * Runs once on class load. The formatter built here is not kept.
	 */
	static
	{
		new SimpleDateFormat("yyyy年MM月dd日");
	}
}
