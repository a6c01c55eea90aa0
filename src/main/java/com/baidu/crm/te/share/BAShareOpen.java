/*
 * Empty class in the share package, with no fields or methods.
 */
package com.baidu.crm.te.share;

public class BAShareOpen {
}
