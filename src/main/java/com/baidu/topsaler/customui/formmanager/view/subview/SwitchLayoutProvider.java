/*
 * Renders an on/off switch row whose stored value is one of two integers, 1 for on and 2 for off
 * by default, both changeable through setSwitchValue. bindData reads the value under the first
 * save key, turns a Double, Integer or String into an int, and checks the switch unless that int
 * equals the off value. When the user toggles, the listener sets activeFromChangedEvent around
 * updateResult, so a bindData that runs during the watcher callback leaves the switch as the user
 * set it. updateResult sends the on or off integer under the first display and save keys.
 */
package com.baidu.topsaler.customui.formmanager.view.subview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.topsaler.customui.R;
import com.baidu.topsaler.customui.formmanager.manager.FormParseManager;
import com.baidu.topsaler.customui.formmanager.manager.NativeFormRowModel;
import com.baidu.topsaler.customui.formmanager.manager.RowPlaceInfo;
import com.baidu.topsaler.customui.formmanager.manager.RowResultWatcher;
import com.baidu.topsaler.customui.formmanager.manager.RowValidator;
import com.baidu.topsaler.customui.formmanager.view.RowLayoutProvider;
import com.baidu.topsaler.customui.formmanager.view.style.LayoutProviderStyle;
import com.baidu.topsaler.customui.switchbutton.IOSStyleSwitchButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 渲染表单项的切换型视图，视图中的结果只有在两种有限取值进行切换，如开关
 */
public class SwitchLayoutProvider implements RowLayoutProvider, Serializable {

    // 固定文本字段
    private static int DEFAULT_KEY_VALUE = 0;

    // 子布局
    private LinearLayout mOuterLayout;
    private TextView mTitleTextView;
    private IOSStyleSwitchButton mSwitchButton;

    // 允许回调的监听器
    private RowResultWatcher mWatcher;

    private List<String> displayKeys;
    private List<String> saveKeys;

    /**
     * True only while updateResult runs inside the checked-change listener. While it is true,
     * bindData skips setChecked.
     */
    private boolean activeFromChangedEvent = false;

    // 本视图是否初始化完毕
    private boolean initFlag = false;


    /**
     * These are the integers written for the checked and unchecked states. bindData treats only an
     * exact match with mSwitchOffValue as off.
     */
    private int mSwitchOnValue = 1;
    private int mSwitchOffValue = 2;

    @Override
    public int layoutId(LayoutProviderStyle style) {
        return R.layout.form_item_switch;
    }

    /**
     * Requires initView to have run first, since the title and switch views are written without a
     * check.
     */
    @Override
    public void bindData(NativeFormRowModel nativeFormRowModel) {
        displayKeys = nativeFormRowModel.getDisplayRuleKey();
        saveKeys = nativeFormRowModel.getSaveRuleKey();
        mTitleTextView.setText(nativeFormRowModel.getLabel());
        Map<String, Object> mSaveValues = nativeFormRowModel.getSaveObjectSingle();
        if (mSaveValues != null && mSaveValues.size() > 0) {
            boolean isChecked = true;
            // When save values are present, this reads index 0 of getSaveRuleKey directly, so that
            // list must not be empty.
            Object testObj = mSaveValues.get(nativeFormRowModel.getSaveRuleKey().get(DEFAULT_KEY_VALUE));
            // 注意，开关控件只能提供两个值的选择
            int selectedValue;
            // For example, 2.0 as a Double gives 2, which is off by default, and "1" gives 1,
            // which is on. Any other type becomes 0. A non-numeric String makes parseInt throw
            // NumberFormatException.
            if (testObj instanceof Double) {
                selectedValue = ((Double) testObj).intValue();
            } else if (testObj instanceof Integer) {
                selectedValue = ((Integer) testObj).intValue();
            } else if (testObj instanceof String) {
                selectedValue = Integer.parseInt((String) testObj);
            } else {
                selectedValue = 0;
            }
            // Only the off value unchecks the switch. With the defaults, 0, 1 or any unknown
            // number all show as checked.
            if (selectedValue == mSwitchOffValue) {
                isChecked = false;
            }
            if (!activeFromChangedEvent) {
                mSwitchButton.setChecked(isChecked);
            }
        } else {
            // With no stored values at all, the switch starts unchecked.
            if (!activeFromChangedEvent) {
                mSwitchButton.setChecked(false);
            }
        }

        setEditable(nativeFormRowModel.isEnabled());
    }

    private void setEditable(boolean enabled) {
        mSwitchButton.setEnabled(enabled);
    }

    @Override
    public void resultWatcher(RowResultWatcher watcher) {
        this.mWatcher = watcher;
    }

    @Override
    public void initView(View rowView) {
        mOuterLayout = (LinearLayout) rowView.findViewById(R.id.ll_outer);
        mTitleTextView = (TextView) rowView.findViewById(R.id.tv_title);
        mSwitchButton = (IOSStyleSwitchButton) rowView.findViewById(R.id.ios_style_switch_button);
        mSwitchButton.setOnCheckedChangeListener(new IOSStyleSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(IOSStyleSwitchButton button, boolean isChecked) {
                activeFromChangedEvent = true;
                updateResult(isChecked);
                activeFromChangedEvent = false;
            }
        });
        initFlag = true;
    }

    @Override
    public void setRowVisibility(boolean isVisible) {
        if (isVisible) {
            mOuterLayout.setVisibility(View.VISIBLE);
        } else {
            mOuterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRowEventListener(FormParseManager.RowEventListener rowEventListener) {
        // 不需要行事件监听器
    }

    @Override
    public void updateRowPlaceInfo(RowPlaceInfo rowPlaceInfo) {
        // 不需要行位置信息
    }

    @Override
    public void setSwipeDeleteEnable(boolean swipeDeleteEnable) {
        // 不需要滑动删除功能
    }

    @Override
    public boolean getInitViewFlag() {
        return initFlag;
    }

    /**
     * Call this before bindData and before the first toggle, since both read these fields. For
     * example, setSwitchValue(1, 0) makes a stored 0 read as off and a toggle to off send 0.
     */
    public void setSwitchValue(int switchOnValue, int switchOffValue) {
        this.mSwitchOnValue = switchOnValue;
        this.mSwitchOffValue = switchOffValue;
    }

    @Override
    public void validatorFailed(RowValidator.ValidatorFailedType failedType) {
        // 开关的 validatorFailed 不需要执行任何操作
    }

    /**
     * For example, with the defaults, unchecking with display key "d" and save key "s" builds
     * {d=2} and {s=2}, each in a one-element list. mWatcher must already be set through
     * resultWatcher.
     */
    private void updateResult(boolean checked) {
        Map<String, Object> displayMapValues = new HashMap<>();
        Map<String, Object> saveMapValues = new HashMap<>();
        int value;
        if (checked) {
            value = mSwitchOnValue;
        } else {
            value = mSwitchOffValue;
        }
        if (displayKeys != null && displayKeys.size() > 0) {
            displayMapValues.put(displayKeys.get(DEFAULT_KEY_VALUE), value);
        }
        if (saveKeys != null && saveKeys.size() > 0) {
            saveMapValues.put(saveKeys.get(DEFAULT_KEY_VALUE), value);
        }
        List<Map<String, Object>> displayMapValuesList = new ArrayList<>();
        displayMapValuesList.add(saveMapValues);
        List<Map<String, Object>> saveMapValuesList = new ArrayList<>();
        saveMapValuesList.add(displayMapValues);
        mWatcher.onResultChanged(displayMapValuesList, saveMapValuesList);
    }
}
