/*
 * Proxy for the account provider that keeps the config service's local "account" in step with
 * native account data. The constructor, and setAction for the two account actions, push the
 * current account and subscribe to changes. execSync refreshes the local copy after a successful
 * getAccount call. exec makes component watchers wait for a stoken cookie update before each
 * change reaches them.
 */
package com.baidu.hybrid.provider.proxy;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.config.DcpsAccount;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.ActionProvider;
import com.baidu.hybrid.provider.ActionProviderProxy;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.service.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号代理
 *
 */
public class DibbleAccountInfoProvider extends ActionProviderProxy {
	private static final String ACTION_NAME_WATCHACCOUNT = "watchAccount";
	private static final String ACTION_NAME_GETACCOUNT = "getAccount";

	public DibbleAccountInfoProvider(ActionProvider target) {
		super(target);
		// 第一次同步用户帐号数据
		if (getAction(ACTION_NAME_GETACCOUNT) != null) {
			ServiceManager.instance().configService()
					.setLocal("account", getAccount());
		}
		// 监听帐号变化并同步
		if (getAction(ACTION_NAME_WATCHACCOUNT) != null) {
			// This subscribes with no component, so exec does not add the cookie-update wrapper to
			// this internal watcher.
			exec(null, ACTION_NAME_WATCHACCOUNT, null, null, null,
					new BaseAction.AsyncCallback() {

						@Override
						public void callback(NativeResponse response) {
							// convert returns null on parse failure, and that null is not
							// stored as the local account.
							DcpsAccount account = convert(response);
							if (account == null) {
								return;
							}
							ServiceManager
									.instance()
									.configService()
									.setLocal(
											"account",
											account);
						}
					});
		}
	}

	private DcpsAccount convert(NativeResponse response) {
		DcpsAccount account = null;
		try {
			// Data that is already a DcpsAccount is used as is. Otherwise the response is
			// serialized and its "data" field is read as an object, or as a string holding JSON. A
			// JSONException yields null.
			if (DcpsAccount.class.isInstance(response.getData())) {
				account = (DcpsAccount) response.getData();
			} else {
				JSONObject json = response.toJson();
				JSONObject json1 = json.optJSONObject("data");
				if (json1 == null) {
					json1 = new JSONObject(json.optString("data"));
				}
				account = new DcpsAccount(json1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return account;
	}

	private boolean isNeedSyncAccount(DcpsAccount account) {
		if (account == null) {
			return false;
		}
		DcpsAccount localAccount = ServiceManager.instance().configService()
				.account();
		// Null bduss or uid on the new account compare as "", so a null uid against a local ""
		// counts as unchanged. Any difference in login flag, bduss or uid returns true.
		if (account.isLogin == localAccount.isLogin
				&& ((account.bduss == null) ? "" : account.bduss)
						.equals(localAccount.bduss)
				&& ((account.uid == null) ? "" : account.uid)
						.equals(localAccount.uid)) {
			return false;
		}
		return true;
	}

	@Override
	public void exec(final HybridContainer container, final String name,
			JSONObject data, final Component comp, final String page,
			final BaseAction.AsyncCallback callback) {

		BaseAction.AsyncCallback actionCallback = callback;
		// Only watchers with a component and a callback are wrapped. Each change first updates the
		// component's stoken cookie using the login state from a fresh getAccount query, and the
		// response is forwarded only when that update calls back.
		if (ACTION_NAME_WATCHACCOUNT.equals(name) && comp != null
				&& callback != null) {
			actionCallback = new BaseAction.AsyncCallback() {

				@Override
				public void callback(final NativeResponse response) {
					comp.updateStoken2Cookie(
							(getAccount() != null && getAccount().isLogin),
							new Component.UpdateStokenCallback() {

								@Override
								public void exec() {
									callback.callback(response);
								}
							});
				}
			};
		}
		super.exec(container, name, data, comp, page, actionCallback);
	}

	@Override
	public NativeResponse execSync(HybridContainer container, String name,
			JSONObject data, Component comp, String page) {
		NativeResponse resp = super
				.execSync(container, name, data, comp, page);
		// Syncs only after a successful getAccount call, and only when the account differs from
		// the local one.
		if (ACTION_NAME_GETACCOUNT.equals(name) && resp.getErrno() == 0) {
			DcpsAccount account = convert(resp);
			if (isNeedSyncAccount(account)) {
				ServiceManager.instance().configService()
						.setLocal("account", account);
			}
		}
		return resp;
	}

	public DcpsAccount getAccount() {
		// Calls execSync on the provider field rather than on this proxy, so the sync check in
		// execSync does not run. Returns null when conversion fails.
		return convert(provider.execSync(null, ACTION_NAME_GETACCOUNT, null,
				null, null));
	}

	@Override
	public void setAction(String name, BaseAction action) {
		super.setAction(name, action);
		// Setting either account action repeats the constructor's sync: watchAccount starts a
		// subscription that stores each non-null account, and getAccount pushes the current
		// account.
		if (ACTION_NAME_WATCHACCOUNT.equals(name)) {
			exec(null, ACTION_NAME_WATCHACCOUNT, null, null, null,
					new BaseAction.AsyncCallback() {

						@Override
						public void callback(NativeResponse response) {
							DcpsAccount account = convert(response);
							if (account == null) {
								return;
							}
							ServiceManager
									.instance()
									.configService()
									.setLocal(
											"account",
											account);
						}
					});
		} else if (ACTION_NAME_GETACCOUNT.equals(name)) {
			ServiceManager.instance().configService()
					.setLocal("account", getAccount());
		}
	}

}
