/*
 * Contract for a form row's view: it picks a layout for a style and reports through
 * getInitViewFlag whether initView ran. It then takes data, visibility, placement, validation
 * failures, swipe-delete and listeners.
 */
package com.baidu.topsaler.customui.formmanager.view;

import android.view.View;

import androidx.annotation.LayoutRes;

import com.baidu.topsaler.customui.formmanager.manager.FormParseManager;
import com.baidu.topsaler.customui.formmanager.manager.NativeFormRowModel;
import com.baidu.topsaler.customui.formmanager.manager.RowPlaceInfo;
import com.baidu.topsaler.customui.formmanager.manager.RowResultWatcher;
import com.baidu.topsaler.customui.formmanager.manager.RowValidator;
import com.baidu.topsaler.customui.formmanager.view.style.LayoutProviderStyle;

public interface RowLayoutProvider {

    /**
     * 不同类型, 会获取不同的布局
     *
     * @return layout
     */
    @LayoutRes
    int layoutId(LayoutProviderStyle style);

    /**
     * 是否初始化过
     *
     * @return true or false
     */
    boolean getInitViewFlag();

    /**
     * 初始化view
     *
     * @param rowView row布局
     */
    void initView(View rowView);

    /**
     * Registers the watcher that is given the row's results.
     */
    void resultWatcher(RowResultWatcher watcher);

    void setRowVisibility(boolean visible);

    void updateRowPlaceInfo(RowPlaceInfo rowPlaceInfo);

    /**
     * Receives the kind of validation failure reported for this row.
     */
    void validatorFailed(RowValidator.ValidatorFailedType failType);

    void setSwipeDeleteEnable(boolean swipe);

    void setRowEventListener(FormParseManager.RowEventListener listener);

    void bindData(NativeFormRowModel bindRowModel);

}
