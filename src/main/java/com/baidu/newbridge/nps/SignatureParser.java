/*
 * Empty class with no fields or methods declared.
 */
package com.baidu.newbridge.nps;

public class SignatureParser {
}
