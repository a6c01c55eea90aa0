/*
 * Declares an empty public class in the device package with no members.
 */
package com.baidu.crm.utils.device;

public class IMIDUtil {
}
