/*
 * Declares an empty utility class with no members.
 */
package com.baidu.newbridge.utils.device;

public class IMIDUtil {
}
