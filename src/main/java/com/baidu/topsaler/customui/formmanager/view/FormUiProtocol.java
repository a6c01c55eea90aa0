/*
 * Groups callback interfaces that hand a chosen select or date value back as display text, plus
 * the kinds of title-bar right button.
 */
package com.baidu.topsaler.customui.formmanager.view;

/**
 * 协议接口
 */

public interface FormUiProtocol {

    public interface UpdateSpeechCallBack {

    }

    public interface UpdateSelectCallBack {

        public void onSelected(String displayValue);
    }

    public interface UpdateDateCallBack {
        public void onDateSelected(String displayValue);
    }

    enum TitleBarRightBtnType {
        NEXT_STEP,
        COMMIT,
        SAVE_AND_FINISH
    }
}
