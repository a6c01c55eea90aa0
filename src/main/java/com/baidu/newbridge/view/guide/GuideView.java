/*
 * Contract letting a guide find its host Activity and look up target views by name.
 */
package com.baidu.newbridge.view.guide;

import android.app.Activity;
import android.view.View;

public interface GuideView {
    /**
     * 获取当前所在的Activity
     */
     Activity getGuideActivity();

    /**
     * 根据名字获取需要显示的view,方便统一管理
     */
     View getTargetView(String targetName);

}
