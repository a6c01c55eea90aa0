package com.baidu.crm.utils.color;

/**
 * color 色彩工具
 */

public class ColorUtils {
}
