/*
 * Maps the page bridge's action names to their action classes. Whatever action is later set under
 * "onCityChange" is wrapped in OnCityChangedActionProxy, so one city change reaches every page
 * that subscribed.
 */
package com.baidu.hybrid.provider.page;

import com.baidu.hybrid.provider.ActionProvider;
import com.baidu.hybrid.provider.BaseAction;

/**
 * 页面provider
 */
public class PageProvider extends ActionProvider {
	private static final String ACTION_ON_CITY_CHANGE = "onCityChange";
	
	public PageProvider() {
		addAction("start", StartPageAction.class);
		addAction("back", BackAction.class);
		addAction("exit", ExitAction.class);
		addAction("setPageId", SetPageIdAction.class);
		addAction("getData", GetDataAction.class);
		addAction("registerReceiver", RegisterReceiverAction.class);
		addAction("unRegisterReceiver", UnRegisterReceiverAction.class);
		addAction("sendBroadcast", SendBroadcastAction.class);
		addAction("startBind", StartBindAction.class);
		// "startBind" is added twice: once as a class, and once as a ready instance with the extra
		// argument "2.2".
		addAction("startBind", new StartBindActionToLogin(), "2.2");
		addAction("onBtnBackClick", BtnBackClickAction.class);
		addAction("reShow", ReShowAction.class);
		addAction("postMessage", PostMessageAction.class);
		addAction("nativeAlbumPage", GetAlbumAction.class);
        addAction("startPageforResult", StartPageForResultAction.class);
		addAction("loadPage", LoadPageAction.class);
		addAction("leave", PageLeaveAction.class);
        //操作本地相册
		addAction("selectImages", SelectImagesAction.class);
        addAction("uploadImages", UploadImagesAction.class);
        addAction("getScreenshots", GetScreenshots.class);
        addAction("deleteImage", DeleteImage.class);
        addAction("saveImage", SaveImageAction.class);
	}

	@Override
	public void setAction(String name, BaseAction action) {
		// Only this name is wrapped. Each setAction call with it builds a new proxy, and the
		// proxy's constructor at once adds a location listener and runs the action.
		if (ACTION_ON_CITY_CHANGE.equals(name)) {
			super.setAction(name, new OnCityChangedActionProxy(action));
		} else {
			super.setAction(name, action);
		}
	}
}
