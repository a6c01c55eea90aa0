/*
 * Acts as one action standing for several versions of an action, stored in actionMap by version
 * string. On each call it picks a version and delegates to the action registered for it. The
 * version is the calling component's compile version, replaced by the request's apiVersion when
 * that value is well-formed. Without a component the version is "0". queryAction returns an exact
 * match, or else the closest lower stored version, and caches that choice under the requested
 * version.
 */
package com.baidu.hybrid.provider;

import android.text.TextUtils;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 版本控制代理Action
 * 
 */
public class ActionVersionProxy extends BaseAction {
	public static final String VERSION_DEFAULT = "0";// 默认标识

	private BaseAction getAction(Component component, JSONObject jsonObject) {
		String compileVersion;
		// A null component skips both the compile version and apiVersion, and goes straight to the
		// default "0".
		if (component != null) {
			compileVersion = component.getConfig(false).getCompileVersion();// 默认为打包的版本
			if (jsonObject != null) {
				if (jsonObject.has(ActionProvider.VERSION)) {
					String requestVersion = jsonObject.optString(ActionProvider.VERSION, compileVersion);
					if (match(requestVersion)) {
						compileVersion = requestVersion;// 格式不正确时仍使用打包的版本
					}
				}
			}
		} else {
			compileVersion = VERSION_DEFAULT;
		}
		return queryAction(compileVersion);
	}
	/**
	 * Accepts only digits, or digits and dots that start and end with a digit and contain no "..".
	 * For example "1.2.3" passes, while "1..2", "1.2." and "v1" fail.
	 */
	private boolean match(String version) {
		if (TextUtils.isEmpty(version)) {
			return false;
		}
		if (version.matches("^[0-9]*$|^[0-9][0-9\\.]*[0-9]$") && version.indexOf("..") < 0) {
			return true;
		}
		return false;
	}

	public HashMap<String, BaseAction> actionMap = new HashMap<String, BaseAction>();

	// 版本0 在添加Action未指定版本时代表默认。类似MVC框架中的@Default，即没有Action时的默认处理
	@SuppressWarnings("unchecked")
	private BaseAction queryAction(String requestVersion) {
		// With an empty map or an empty version, the default "0" entry is returned, which is null
		// if no default was added.
		if (actionMap == null || actionMap.size() <= 0 || TextUtils.isEmpty(requestVersion)) {
			return actionMap.get(VERSION_DEFAULT);
		}
		BaseAction action = actionMap.get(requestVersion);
		if (action != null) {
			return action;// 找到对应处理的Action
		}
		final ArrayList<String> versionList = new ArrayList<String>(actionMap.keySet());
		// A single stored entry answers every version, whatever its key.
		if (versionList.size() == 1) {// 只存在一个全局Action
			return actionMap.get(versionList.get(0));
		}
		// The requested version is inserted among the stored keys and sorted, and the key just
		// before it is taken, which is the highest stored version below the request. Example: keys
		// "0", "1.2" and "2.0" with request "1.5" sort to "0", "1.2", "1.5", "2.0". The index of
		// the request is 2, which becomes 1, so "1.2" is chosen. If the request sorts first, the
		// index clamps to 0, which is the lowest stored key.
		versionList.add(requestVersion);
		Collections.sort(versionList, new Comparator() {
			public int compare(Object o1, Object o2) {
				String s1 = (String) o1;
				String s2 = (String) o2;
				if (s1.equals(s2)) {
					return 0;
				}
				// A string that extends another counts as larger, so "1.2.1" sorts after "1.2".
				if (s1.startsWith(s2)) {
					return 1;// 更大
				}
				if (s2.startsWith(s1)) {
					return -1;
				}
				String[] ss1 = s1.split("\\.");// 按点号分段
				String[] ss2 = s2.split("\\.");
				int min = Math.min(ss1.length, ss2.length);
				int part1;
				int part2;
				String value1;
				String value2;
				for (int i = 0; i < min; i++) {
					value1 = ss1[i];
					value2 = ss2[i];
					if (value1.equals(value2)) {
						continue;
					} else {
						// Segments are compared as integers, so "1.10" sorts after "1.2" because
						// 10 - 2 > 0. When a segment is not numeric, the exception is printed and
						// the next segment is compared.
						try {
							part1 = Integer.parseInt(value1);
							part2 = Integer.parseInt(value2);
							return part1 - part2;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				return s1.compareTo(s2);// 按字符串比较
			}

		});
		int index = versionList.indexOf(requestVersion);
		index--;
		if (index < 0) {
			index = 0;
		}
		action = actionMap.get(versionList.get(index));
		// Later calls for the same version hit this cached entry directly, even if a closer
		// version is added afterwards.
		actionMap.put(requestVersion, action);// 命中后缓存下
		return action;
	}

	/**
	 * Replaces any previous default version.
	 */
	public void addAction(BaseAction action) {
		actionMap.put(VERSION_DEFAULT, action);
	}
	@Override
	public void doAction(HybridContainer context, JSONObject jsonObject,
			AsyncCallback callBack, Component component, String module) {
		// When no version resolves, the call does nothing and the callback is not invoked.
		BaseAction action = getAction(component, jsonObject);
		if (action != null) {
			action.doAction(context, jsonObject, callBack, component, module);
		}
	}

	@Override
	public NativeResponse doActionSync(HybridContainer context,
			JSONObject jsonObject, Component component, String module) {
		BaseAction action = getAction(component, jsonObject);
		if (action != null) {
			return action.doActionSync(context, jsonObject, component, module);
		}
		return NativeResponse.fail();
	}
	public void addAction(BaseAction action, String version) {
		// An empty version registers as the default "0".
		if (TextUtils.isEmpty(version)) {
			version = VERSION_DEFAULT;
		}
		actionMap.put(version, action);
	}

	@Override
	public boolean needStatRunloop() {
		return false;
	}
}
