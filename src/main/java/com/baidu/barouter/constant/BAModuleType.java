/*
 * Empty class with no fields, constants or methods.
 */
package com.baidu.barouter.constant;

public class BAModuleType {
}
