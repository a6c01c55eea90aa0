/*
 * Wraps another ActionProvider and forwards every public method to it. Registrations and lookups
 * therefore all land in the wrapped provider's maps, and the maps this object inherits are never
 * touched.
 */
package com.baidu.hybrid.provider;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;

import org.json.JSONObject;

public class ActionProviderProxy extends ActionProvider{
	/**
	 * This must be non-null, because every forwarded call dereferences it. The inherited
	 * providerName field is not forwarded; the proxy keeps its own copy.
	 */
	public final ActionProvider provider;

	public ActionProviderProxy(ActionProvider _provider) {
		this.provider=_provider;
	}

	@Override
	public void addAction(String _actionName, BaseAction _action) {
		provider.addAction(_actionName, _action);
	}

	@Override
	public void exec(HybridContainer context, String _actionName,
			JSONObject _jsonObject, Component host, String module,
			BaseAction.AsyncCallback callback) {
		provider.exec(context, _actionName, _jsonObject, host, module, callback);
	}

	@Override
	public NativeResponse execSync(HybridContainer context, String _actionName,
			JSONObject _jsonObject, Component host, String module) {
		return provider.execSync(context, _actionName, _jsonObject, host, module);
	}

	@Override
	public BaseAction getAction(String name) {
		return provider.getAction(name);
	}

	@Override
	public void setAction(String _actionName, BaseAction _action) {
		provider.setAction(_actionName, _action);
	}

	@Override
	public void addAction(String _actionName, Class<? extends BaseAction> clazz) {
		provider.addAction(_actionName, clazz);
	}


	@Override
	public void addAction(String _actionName, BaseAction _action, String _version) {
		provider.addAction(_actionName, _action, _version);
	}


}
