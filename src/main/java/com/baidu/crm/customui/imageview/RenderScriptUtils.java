/*
 * Utility class declaring no fields or methods.
 */
package com.baidu.crm.customui.imageview;

public class RenderScriptUtils {
}
