/*
 * The contract a form row's view must meet. layoutId chooses a layout for a given style, initView
 * receives the inflated view, and bindData fills it from a NativeFormRowModel. The other methods
 * pass in event listeners, result watchers, validation failures, visibility, position information
 * and the swipe-delete setting.
 */
package com.baidu.crm.customui.formmanager.view;

import android.view.View;

import androidx.annotation.LayoutRes;

import com.baidu.crm.customui.formmanager.manager.FormParseManager;
import com.baidu.crm.customui.formmanager.manager.NativeFormRowModel;
import com.baidu.crm.customui.formmanager.manager.RowPlaceInfo;
import com.baidu.crm.customui.formmanager.manager.RowResultWatcher;
import com.baidu.crm.customui.formmanager.manager.RowValidator;
import com.baidu.crm.customui.formmanager.view.style.LayoutProviderStyle;

public interface RowLayoutProvider {

    void initView(View convertView);

    /**
     * 绑定实时数据，data是服务端返回的数据模型
     */
    void bindData(NativeFormRowModel rowModel);

    /**
     * 校验失败，通知Row做相应展示
     */
    void validatorFailed(RowValidator.ValidatorFailedType type);

    void setRowEventListener(FormParseManager.RowEventListener eventListener);

    /**
     * 通知当前Row 我传入一个构建的结果监听器
     */
    void resultWatcher(RowResultWatcher resultCallback);

    /**
     * The boolean parameter is named identify in this interface and in setSwipeDeleteEnable.
     */
    void setRowVisibility(boolean identify);

    void updateRowPlaceInfo(RowPlaceInfo info);

    /**
     * 通知上次需不需要滑动删除需要
     */
    void setSwipeDeleteEnable(boolean identify);

    /**
     * 每次使用之前根据Style请求获取布局
     */
    @LayoutRes int layoutId(LayoutProviderStyle layoutStyle);

    boolean getInitViewFlag();
}
