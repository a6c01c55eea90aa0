/*
 * Declares a public utility class in the function package with no members.
 */
package com.baidu.crm.utils.function;

public class EmailUtils {
}
