/*
 * Declares an empty class with no fields or methods.
 */
package com.baidu.crm.scan.decoding;

public class DecodeType {

}
