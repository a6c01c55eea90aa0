/*
 * Contract for a named service that answers numbered byte-array actions, optionally with a token,
 * and exposes a bound object.
 */
package com.baidu.hybrid.servicebridge.action;

public interface ActionService {
    byte[] call(int action, byte[] data);

    byte[] callWithToken(String token, int action, byte[] data);

    Object callRemoteW(int action, Object data);

    String getServiceName();

    Object getBindService();
}
