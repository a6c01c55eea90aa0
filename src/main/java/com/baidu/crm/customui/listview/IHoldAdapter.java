/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.baidu.crm.customui.listview;

public interface IHoldAdapter {
}
