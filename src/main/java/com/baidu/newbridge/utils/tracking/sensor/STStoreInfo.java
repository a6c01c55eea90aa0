/*
 * Empty class with no fields, constructors or methods, so it holds no behaviour.
 */
package com.baidu.newbridge.utils.tracking.sensor;

public class STStoreInfo {
}
