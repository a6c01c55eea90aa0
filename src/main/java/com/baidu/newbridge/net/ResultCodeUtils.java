/*
 * Empty class with no fields or methods declared.
 */
package com.baidu.newbridge.net;

public class ResultCodeUtils {

}
