/*
 * Chooses the proxy that wraps a named bridge provider. "account" gets DibbleAccountInfoProvider
 * and "location" gets RemapNuomiCityCodeLocationProvider.
 */
package com.baidu.hybrid.provider.proxy;

import com.baidu.hybrid.provider.ActionProvider;
import com.baidu.hybrid.provider.ActionProviderProxy;
import com.baidu.hybrid.provider.ProviderProxyPolicy;

/**
 * 默认JSBridge代理策略
 * 
 *
 */
public class DefaultActionProxyPolicy implements ProviderProxyPolicy {

	@Override
	public ActionProviderProxy proxy(String name, ActionProvider target) {
		if (target == null) {
			return null;
		}
		ActionProviderProxy proxy = null;
		switch (name) {
		case "account":
			proxy = new DibbleAccountInfoProvider(target);
			break;
		case "location":
			proxy = new RemapNuomiCityCodeLocationProvider(target);
			break;
		}
		// Any other name, or a null target, returns null, so no proxy is added.
		return proxy;
	}

}
