package com.baidu.crm.utils.clip;

/**
 *
 * 类的描述: 剪切板的数据
 *
 */
public class ClipBoardData {
}
