/*
 * Shows a form row holding an on/off switch and maps the switch state to configurable integer
 * values, 1 for on and 0 for off by default. bindData sets the switch from the model's saved
 * value, and a user toggle reports the matching integer through the result watcher. A flag set
 * only while the change callback runs stops bindData from setting the switch again during that
 * callback. Only the first display key and the first save key are used.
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
 * @Description: 开关行 
 *  1、开关打开时，值默认为1
 *  2、开关关闭时，值默认为0
 * 
 */
public class ToggleLayoutProvider implements RowLayoutProvider, Serializable {

    private LinearLayout mOuterLayout;
    private IOSStyleSwitchButton mSwitchButton;
    private TextView mTitleTextView;
    private TextView mEssentialTextView;
    private RowResultWatcher mWatcher;
    private List<String> displayKeys;
    private List<String> saveKeys;
    /**
     * True only while onCheckedChanged runs updateResult, so a bindData reached from inside that
     * callback keeps the switch as the user left it.
     */
    private boolean activeFromChangedEvent = false;
    private boolean initFlag = false;
    /**
     * Used as a list index: the first key.
     */
    private static int DEFAULT_KEY_VALUE = 0;
    private int mSwitchOnValue = 1;
    private int mSwitchOffValue = 0;

    @Override
    public void setRowEventListener(FormParseManager.RowEventListener rowEventListener) {

    }

    @Override
    public void setSwipeDeleteEnable(boolean deleteEnable) {

    }

    @Override
    public int layoutId(LayoutProviderStyle style) {
        return R.layout.form_item_switch;
    }

    @Override
    public void updateRowPlaceInfo(RowPlaceInfo rowPlaceInfo) {

    }


    @Override
    public void bindData(NativeFormRowModel model) {
        displayKeys = model.getDisplayRuleKey();
        saveKeys = model.getSaveRuleKey();
        mTitleTextView.setText(model.getLabel());
        // A saved map that is missing or empty turns the switch off.
        Map<String, Object> objectMap = model.getSaveObjectSingle();
        if (objectMap != null && objectMap.size() > 0) {
            boolean switchOn = false;
            // This needs at least one save key whenever the saved map is non-empty; a missing
            // entry gives null, which leaves dbValue at 0.
            Object regObject = objectMap.get(model.getSaveRuleKey().get(DEFAULT_KEY_VALUE));
            int dbValue = 0;
            // Numbers parsed as Double are truncated, so 1.0 gives 1; a String that is not an
            // integer throws NumberFormatException.
            if (regObject instanceof Double) {
                dbValue = ((Double) regObject).intValue();
            } else if (regObject instanceof Integer) {
                dbValue = ((Integer) regObject).intValue();
            } else if (regObject instanceof String) {
                dbValue = Integer.parseInt((String) regObject);
            }

            // Any value other than the off value counts as on; with the defaults, a stored 2 turns
            // the switch on, and a missing value turns it on only when the off value is not 0.
            if (dbValue != mSwitchOffValue) {
                switchOn = true;
            }
            if (!activeFromChangedEvent) {
                mSwitchButton.setChecked(switchOn);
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
        setEnableState(model.isEnabled());
    }

    @Override
    public void resultWatcher(RowResultWatcher watcher) {
        mWatcher = watcher;
    }

    @Override
    public void initView(View view) {
        mOuterLayout = view.findViewById(R.id.ll_outer);
        mTitleTextView = view.findViewById(R.id.tv_title);
        mSwitchButton = view.findViewById(R.id.ios_style_switch_button);
        // The flag is set only around updateResult, so any bindData the watcher runs during that
        // call sees it as true.
        mSwitchButton.setOnCheckedChangeListener(new IOSStyleSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(IOSStyleSwitchButton view, boolean isChecked) {
                activeFromChangedEvent = true;
                updateResult(isChecked);
                activeFromChangedEvent = false;
            }
        });
        mEssentialTextView = view.findViewById(R.id.tv_essential);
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
    public void validatorFailed(RowValidator.ValidatorFailedType type) {

    }

    @Override
    public boolean getInitViewFlag() {
        return initFlag;
    }

    /**
     * Call this before bindData, because bindData compares saved values with the off value, and
     * updateResult reports these values.
     */
    public void setSwitchValue(int onValue, int offValue) {
        mSwitchOnValue = onValue;
        mSwitchOffValue = offValue;
    }

    private void updateResult(boolean isChecked) {
        Map<String, Object> mapDisplay = new HashMap<>();
        Map<String, Object> mapSave = new HashMap<>();
        // With the defaults, checking reports 1 and unchecking reports 0, stored under both the
        // first display key and the first save key.
        int switchValue = isChecked ? mSwitchOnValue : mSwitchOffValue;
        if (displayKeys != null && displayKeys.size() > 0) {
            mapDisplay.put(displayKeys.get(DEFAULT_KEY_VALUE), switchValue);
        }
        if (saveKeys != null && saveKeys.size() > 0) {
            mapSave.put(saveKeys.get(DEFAULT_KEY_VALUE), switchValue);
        }
        List<Map<String, Object>> saveList = new ArrayList<>();
        saveList.add(mapSave);
        List<Map<String, Object>> displayList = new ArrayList<>();
        displayList.add(mapDisplay);
        // The watcher must be set through resultWatcher before the first toggle; each list always
        // holds exactly one map, which is empty when there are no keys.
        mWatcher.onResultChanged(saveList, displayList);
    }

    private void setEnableState(boolean enable) {
        mSwitchButton.setEnabled(enable);
    }
}
