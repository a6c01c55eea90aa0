/*
 * Declares a public router class with no fields or methods.
 */
package com.baidu.newbridge.utils.router;

public class WebViewRouter {

}
