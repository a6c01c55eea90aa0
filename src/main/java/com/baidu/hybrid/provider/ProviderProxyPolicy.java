/*
 * Lets ProviderManager wrap each provider instance it stores; returning null keeps the original.
 */
package com.baidu.hybrid.provider;

public interface ProviderProxyPolicy {
    ActionProviderProxy proxy(String method, ActionProvider provider);
}
