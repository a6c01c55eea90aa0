/*
 * Empty public class with no fields or methods.
 */
package com.baidu.barouter.interfaces;

public class IBaseRouter {
}
