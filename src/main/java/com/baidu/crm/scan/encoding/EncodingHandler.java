/*
 * Declares an empty final class with no fields or methods.
 */
package com.baidu.crm.scan.encoding;

public final class EncodingHandler {
}
