package com.baidu.crm.customui.imageview;

/**
*事件回调
*/
public interface OnImageLoadListener {
	//加载失败
	void onFailure();
	//加载成功
	void onSuccess();
}
