/*
 * Shows a form row with an on/off switch and reports its state as an integer, 1 for on and 0 for
 * off unless setSwitchValue changes them. initView wires the switch's change listener. bindData
 * reads the stored value from the model's single save object under the first save key and sets the
 * switch. Each toggle sends the mapped integer to the RowResultWatcher under the first display and
 * save keys. Validation failures, place info, the row event listener and swipe delete are ignored.
 */
package com.baidu.crm.customui.formmanager.view.subview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.formmanager.manager.FormParseManager;
import com.baidu.crm.customui.formmanager.manager.NativeFormRowModel;
import com.baidu.crm.customui.formmanager.manager.RowPlaceInfo;
import com.baidu.crm.customui.formmanager.manager.RowResultWatcher;
import com.baidu.crm.customui.formmanager.manager.RowValidator;
import com.baidu.crm.customui.formmanager.view.RowLayoutProvider;
import com.baidu.crm.customui.formmanager.view.style.LayoutProviderStyle;
import com.baidu.crm.customui.switchbutton.IOSStyleSwitchButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开关控件
 */
public class ToggleLayoutProvider implements RowLayoutProvider, Serializable {

    /**
     * Fallback used when the stored value is not a Double, Integer or String; it is then compared
     * with the off value.
     */
    private static final int DEFAULT_KEY_VALUE = 0;

    private RowResultWatcher mWatcher;
    private List<String> displayKeys;
    private List<String> saveKeys;
    private LinearLayout mOuterLayout;
    private TextView mTitleTextView;
    private IOSStyleSwitchButton mSwitchButton;
    private TextView mEssentialTextView;

    /**
     * True only while onCheckedChanged is reporting. If the report leads back into bindData, the
     * switch is then not reset mid-change.
     */
    private boolean activeFromChangedEvent = false;

    private boolean initFlag = false;

    //开关的状态真状态与假状态的自定义值
    private int mSwitchOnValue = 1;
    private int mSwitchOffValue = 0;

    @Override
    public void setSwipeDeleteEnable(boolean enable) {

    }

    @Override
    public void bindData(NativeFormRowModel model) {
        displayKeys = model.getDisplayRuleKey();
        saveKeys = model.getSaveRuleKey();
        mTitleTextView.setText(model.getLabel());
        Map<String, Object> saveObjectSingle = model.getSaveObjectSingle();
        if (saveObjectSingle != null && saveObjectSingle.size() > 0) {
            // A non-empty save object that lacks the key yields null, which falls back to
            // DEFAULT_KEY_VALUE.
            Object derivativeValue = saveObjectSingle.get(model.getSaveRuleKey().get(0));
            // Anything but the off value counts as on. With off = 0, a stored 2.0 gives 2 and is
            // checked. With a custom off value of 2, a missing value gives 0 and is also checked.
            boolean checked = getIntegerValue(derivativeValue, DEFAULT_KEY_VALUE) != mSwitchOffValue;
            if (!activeFromChangedEvent) {
                mSwitchButton.setChecked(checked);
            }
        } else {
            if (!activeFromChangedEvent) {
                mSwitchButton.setChecked(false);
            }
        }
        if (model.isEssential()) {
            mEssentialTextView.setVisibility(View.VISIBLE);
        } else {
            mEssentialTextView.setVisibility(View.GONE);
        }
        setEditable(model.isEnabled());
    }

    // Double、Integer、String 转为 int，其他类型返回默认值
    private int getIntegerValue(Object value, int defaultValue) {
        if (value instanceof Double) {
            // A Double is truncated toward zero, so 1.9 becomes 1.
            return ((Double) value).intValue();
        }
        if (value instanceof Integer) {
            return ((Integer) value).intValue();
        }
        if (value instanceof String) {
            // parseInt accepts only whole-number text; "1.0" or "" throws NumberFormatException up
            // through bindData.
            return Integer.parseInt((String) value);
        }
        return defaultValue;
    }

    @Override
    public boolean getInitViewFlag() {
        return this.initFlag;
    }

    @Override
    public void initView(View view) {

        mOuterLayout = (LinearLayout) view.findViewById(R.id.ll_outer);
        mTitleTextView = (TextView) view.findViewById(R.id.tv_title);
        mSwitchButton = (IOSStyleSwitchButton) view.findViewById(R.id.ios_style_switch_button);
        mSwitchButton.setOnCheckedChangeListener(new IOSStyleSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(IOSStyleSwitchButton iosStyleSwitchButton, boolean isChecked) {
                // The flag brackets the report so that a bindData call made during it leaves the
                // switch alone.
                activeFromChangedEvent = true;
                updateResult(isChecked);
                activeFromChangedEvent = false;
            }
        });
        mEssentialTextView = (TextView) view.findViewById(R.id.tv_essential);
        this.initFlag = true;
    }

    @Override
    public int layoutId(LayoutProviderStyle style) {
        // The style is ignored; the switch layout is always used.
        return R.layout.form_item_switch;
    }

    @Override
    // 验证未通过UI
    public void validatorFailed(RowValidator.ValidatorFailedType failedType) {

    }


    @Override
    public void resultWatcher(RowResultWatcher watcher) {
        this.mWatcher = watcher;
    }

    @Override
    public void updateRowPlaceInfo(RowPlaceInfo rowPlaceInfo) {

    }

    @Override
    public void setRowVisibility(boolean visibility) {
        if (visibility) {
            mOuterLayout.setVisibility(View.VISIBLE);
        } else {
            mOuterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRowEventListener(FormParseManager.RowEventListener listener) {

    }

    private void setEditable(boolean enable) {
        // Only the switch is disabled; the essential marker and title stay as bindData set them.
        mSwitchButton.setEnabled(enable);
    }

    private void updateResult(boolean on) {

        Map<String, Object> resultMap = new HashMap<String, Object>();
        Map<String, Object> displayMap = new HashMap<String, Object>();
        // With the default values, switching on reports 1 and switching off reports 0.
        int result = on ? mSwitchOnValue : mSwitchOffValue;
        if (displayKeys != null && displayKeys.size() > 0) {
            displayMap.put(displayKeys.get(0), result);
        }
        if (saveKeys != null && saveKeys.size() > 0) {
            resultMap.put(saveKeys.get(0), result);
        }

        List<Map<String, Object>> saveList = new ArrayList<Map<String, Object>>();
        saveList.add(resultMap);
        List<Map<String, Object>> displayList = new ArrayList<Map<String, Object>>();
        displayList.add(displayMap);
        // resultWatcher must be called before the first toggle, since there is no null check here.
        mWatcher.onResultChanged(saveList, displayList);
    }

    //设置切换按钮的开或关的状态值
    public void setSwitchValue(int on, int off) {
        // These values also govern how bindData reads stored values, so set them before binding
        // data.
        this.mSwitchOnValue = on;
        this.mSwitchOffValue = off;
    }
}
