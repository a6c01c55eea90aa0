/*
 * Declares an empty class in the apm package, with no fields or methods.
 */
package com.baidu.crm.apm;

public class ApmFrameType {
}
