/*
 * Maps a form row to an on/off switch whose two states stand for configurable server values, by
 * default 1 for on and 2 for off. initView installs the change listener, and each toggle sends the
 * chosen value under the first display key and first save key to the watcher. bindData reads the
 * stored value under the first save key and sets the switch to off only when it equals the off
 * value, to on otherwise, and to off when nothing is stored. activeFromChangedEvent is true only
 * while the listener runs, so if the watcher causes bindData to run inside that call the switch is
 * not reset.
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
 * 描述
 * 开关的UI的RowLayoutProvider
 */
public class SwitchLayoutProvider implements RowLayoutProvider, Serializable {
    /**
     * Used both as the fallback stored value and as the index of the save key to read.
     */
    private static final int DEFAULT_KEY_VALUE = 0;

    private IOSStyleSwitchButton mSwitchButton;
    private TextView mTitleTextView;
    private LinearLayout mOuterLayout;


    /**
     * Guards against bindData overriding a state the user just set, as described for the change
     * listener.
     */
    private boolean activeFromChangedEvent = false;
    private boolean initFlag = false;

    /**
     * Server values reported by updateResult and compared in bindData; setSwitchValue replaces
     * both.
     */
    private int mSwitchOnValue = 1;  //开关对应的服务端的值
    private int mSwitchOffValue = 2;
    private RowResultWatcher mWatcher;

    private List<String> displayKeys;  //显示key的数组
    private List<String> saveKeys; //保存key的数组

    @Override
    public void initView(View contentView) {
        mOuterLayout = (LinearLayout) contentView.findViewById(R.id.ll_outer);
        mTitleTextView = (TextView) contentView.findViewById(R.id.tv_title);
        mSwitchButton =  (IOSStyleSwitchButton) contentView.findViewById(R.id.ios_style_switch_button);
        mSwitchButton.setOnCheckedChangeListener(new IOSStyleSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(IOSStyleSwitchButton switchView, boolean isChecked) {
                activeFromChangedEvent = true;
                updateResult(isChecked);
                activeFromChangedEvent = false;
            }
        });
        initFlag = true;
    }

    @Override
    public void bindData(NativeFormRowModel rowModel) {
        displayKeys = rowModel.getDisplayRuleKey();
        saveKeys = rowModel.getSaveRuleKey();
        mTitleTextView.setText(rowModel.getLabel());
        Map<String, Object> selectedData = rowModel.getSaveObjectSingle();
        if (selectedData != null && selectedData.size() > 0) {
            int selectedValue = DEFAULT_KEY_VALUE;
            // The stored value may arrive as Double (2.0 gives 2), Integer or String ("2" gives
            // 2); any other type keeps 0, which with the default values is not the off value, so
            // the switch turns on. A non-numeric string makes parseInt throw.
            Object valueObject = selectedData.get(rowModel.getSaveRuleKey().get(DEFAULT_KEY_VALUE));
            if(valueObject instanceof Double){
                selectedValue = ((Double) valueObject).intValue();
            }else if(valueObject instanceof Integer){
                selectedValue = ((Integer) valueObject).intValue();
            }else if(valueObject instanceof String){
                selectedValue = Integer.parseInt((String) valueObject);
            }

            if (activeFromChangedEvent) {
                //no-op，变更来自开关本身，不重置开关状态
            } else {
                // Only an exact match with the off value turns the switch off. Example with
                // defaults: stored 2 gives off, stored 1 or 5 gives on.
                if (selectedValue == mSwitchOffValue) {
                    mSwitchButton.setChecked(false);
                } else {
                    mSwitchButton.setChecked(true);
                }
            }
        } else {
            if (activeFromChangedEvent) {
                //no-op，变更来自开关本身，不重置开关状态
            } else {
                // No stored value means off.
                mSwitchButton.setChecked(false);
            }
        }
        // A disabled switch is how a read-only row blocks toggling.
        setEditable(rowModel.isEnabled());
    }

    @Override
    public void setSwipeDeleteEnable(boolean enable) {
        //no-op
    }

    @Override
    public int layoutId(LayoutProviderStyle style) {
        return R.layout.form_item_switch;
    }

    @Override
    public boolean getInitViewFlag() {
        return initFlag;
    }

    @Override
    public void setRowEventListener(FormParseManager.RowEventListener listener) {
        //no op
    }

    @Override
    public void setRowVisibility(boolean visible) {
        if (visible) {
            mOuterLayout.setVisibility(View.VISIBLE);
        } else {
            mOuterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateRowPlaceInfo(RowPlaceInfo rowPlaceInfo) {
        //no op
    }

    @Override
    public void validatorFailed(RowValidator.ValidatorFailedType validatorFailedType) {
        //no op
    }

    @Override
    public void resultWatcher(RowResultWatcher resultCallback) {
        mWatcher = resultCallback;
    }


    /**
     * 设置开关对应的值，比如：开->0，关->1
     *
     * @param onValue  开关打开的值
     * @param offValue 开关关闭的值
     */
    public void setSwitchValue(int onValue, int offValue) {
        // Only stores the values: the current switch position is not re-evaluated until the next
        // bindData, while later toggles report the new values.
        mSwitchOnValue = onValue;
        mSwitchOffValue = offValue;
    }

    /**************************private method******************************/
    private void setEditable(boolean isEditable) {
        if (isEditable) {
            mSwitchButton.setEnabled(true);
        } else {
            mSwitchButton.setEnabled(false);
        }
    }

    /**
     * Example with defaults: switching on sends 1 in both maps, under the first display key and
     * the first save key; an empty key list leaves its map empty but the one-element list is still
     * sent.
     */
    private void updateResult(boolean isSwitchOpen) {
        Map<String, Object> resultDisplay = new HashMap<>();
        Map<String, Object> resultSave = new HashMap<>();
        int result = isSwitchOpen ? mSwitchOnValue : mSwitchOffValue;
        if (displayKeys != null && displayKeys.size() > 0) {
            resultDisplay.put(displayKeys.get(0), result);
        }

        if (saveKeys != null && saveKeys.size() > 0) {
            resultSave.put(saveKeys.get(0), result);
        }

        List<Map<String, Object>> mListResultSave = new ArrayList<>();
        mListResultSave.add(resultSave);
        List<Map<String, Object>> mListResultDisplay = new ArrayList<>();
        mListResultDisplay.add(resultDisplay);
        // The watcher is used without a null check, so resultWatcher must be called before the
        // first toggle.
        mWatcher.onResultChanged(mListResultSave, mListResultDisplay);
    }

}
