/*
 * Declares an empty public class with no fields or methods.
 */
package com.baidu.newbridge.utils.security;

public class StringEncryptionUtils {
}
