/*
 * Listener type that declares no methods for implementers.
 */
package com.baidu.crm.customui.imageview;

public interface LoadByteListener {
}
