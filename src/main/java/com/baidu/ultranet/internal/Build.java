/*
 * Declares an empty public class with no fields or methods.
 */
package com.baidu.ultranet.internal;

public class Build {
}
