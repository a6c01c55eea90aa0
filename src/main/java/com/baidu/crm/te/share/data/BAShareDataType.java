/*
 * Declares no fields, constants or methods; it is an empty class.
 */
package com.baidu.crm.te.share.data;

public class BAShareDataType {
}
