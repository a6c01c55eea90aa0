/*
 * Declares a public class in the share value package with no fields, constructors or methods.
 */
package com.baidu.crm.te.share.value;

public class BAShareType {
}
