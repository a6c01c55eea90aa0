/*
 * Declares an empty public class with no fields or methods.
 */
package com.baidu.newbridge.mine.subaccount.per;

public class SubFunc {
}
