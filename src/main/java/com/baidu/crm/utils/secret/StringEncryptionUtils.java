/*
 * Declares an empty public class with no fields or methods.
 */
package com.baidu.crm.utils.secret;

public class StringEncryptionUtils {

}
