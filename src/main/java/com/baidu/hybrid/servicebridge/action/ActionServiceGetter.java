/*
 * Callback that supplies the ActionService for a given service name.
 */
package com.baidu.hybrid.servicebridge.action;

public interface ActionServiceGetter {
    ActionService get(String serviceName);
}
