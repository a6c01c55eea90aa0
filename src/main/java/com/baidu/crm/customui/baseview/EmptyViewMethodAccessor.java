/*
 * Empty interface with no methods, so implementers gain no behaviour.
 */
package com.baidu.crm.customui.baseview;

public interface EmptyViewMethodAccessor {
}
