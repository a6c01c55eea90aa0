/*
 * Maps five page-callable action names to the classes that handle them. All are registered in the
 * constructor, so each new instance already knows every action.
 */
package com.baidu.hybrid.provider.localstorage;

import com.baidu.hybrid.provider.ActionProvider;

/**
 * 页面本地存储，注册getItem/setItem/removeItem等方法
 */
public class LocalStorageprovider extends ActionProvider {

	public LocalStorageprovider() {
		addAction("getItem", GetItemAction.class);
		addAction("getNewItem", GetNewItemAction.class);
		addAction("getNewItemResponseByString", GetNewItemResponseByStringAction.class);
		addAction("setItem", SetItemAction.class);
		addAction("removeItem", RemoveItemAction.class);
	}
}
