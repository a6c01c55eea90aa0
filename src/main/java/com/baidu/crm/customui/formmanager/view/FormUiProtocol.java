/*
 * Groups callback interfaces that hand back a picked date or list value as a String, plus an enum
 * naming the action of the title bar's right button.
 */
package com.baidu.crm.customui.formmanager.view;

public interface FormUiProtocol {

	interface UpdateDateCallBack {
		/**
		 * 日期选择
		 */
		void onDateSelected(String selectedDate);
	}

	interface UpdateSelectCallBack {
		/**
		 * 列表选择
		 */
		void onSelected(String value);
	}

	 interface UpdateSpeechCallBack{
	}
	/**
	 * 标题栏右按钮类型
	 */
	enum TitleBarRightBtnType{
		/** 下一步 */
		NEXT_STEP,
		/** 最终提交 */
		COMMIT,
		/** 存草稿 */
		SAVE_AND_FINISH,
	}
}
