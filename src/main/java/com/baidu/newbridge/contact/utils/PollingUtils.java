/*
 * An empty class that declares no fields or methods.
 */
package com.baidu.newbridge.contact.utils;

public class PollingUtils {
}
