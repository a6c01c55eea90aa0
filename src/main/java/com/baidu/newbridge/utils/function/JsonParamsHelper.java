/*
 * Declares JsonParamsHelper, a public class with no fields or methods.
 */
package com.baidu.newbridge.utils.function;

public class JsonParamsHelper {
}
