/*
 * Screen for turning the phone assistant on or off. Its state comes either from an intent extra or
 * from a server read, and each user toggle is pushed to the server. While an update is in flight,
 * the switch is disabled and its listener detached. On failure the switch is set back to its
 * previous value. When the state has been applied, pressing back returns the current value as 1 or
 * 0. The blacklist entry opens only while the switch is on.
 */
package com.baidu.newbridge.mine.set.ui;

import android.content.Intent;
import android.view.View;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.SwitchButton;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.mine.set.request.APPSwitchRequest;
import com.baidu.newbridge.module.ModulePath;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.tracking.TrackingApi;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

@ModulePath(path = "phoneSet")
public class CallSetActivity extends LoadingBaseActivity {

    public SwitchButton callSwitch;
    public SwitchButton.OnCheckedChangeListener checkedListener;
    /**
     * The same key is used to read the incoming state and to write the result extra.
     */
    public static final String INTENT_STATE = "INTENT_STATE";
    /**
     * A value of -1 means no state was passed in, so initData fetches it from the server. A value
     * of 1 means on, and any other value means off.
     */
    public int initialState = -1;
    /**
     * Only applySwitchState sets this flag, so user toggles alone do not make onBackPressed return
     * a result.
     */
    public boolean stateChanged;
    public APPSwitchRequest switchRequest;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_call_set;
    }

    @Override
    public void initActivity() {
        setSubtitle("电话助手");
        callSwitch = (SwitchButton) findViewById(R.id.call_sw);
        // The switch stays disabled until a known state has been applied.
        callSwitch.setSwitchEnable(false);
        switchRequest = new APPSwitchRequest(this);
        checkedListener = new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, final boolean isChecked) {
                // The switch is disabled and its listener removed first, so the user cannot queue
                // a second update and the rollback below cannot trigger another request.
                callSwitch.setSwitchEnable(false);
                callSwitch.setOnCheckedChangeListener(null);
                Map<String, Integer> params = new HashMap<>();
                params.put("privacy_call", isChecked ? 1 : 0);
                switchRequest.updateSwitches(params, new NetworkRequestCallBack() {
                    @Override
                    public void onSuccess(Object model) {
                        callSwitch.setSwitchEnable(true);
                        callSwitch.setOnCheckedChangeListener(checkedListener);
                    }

                    @Override
                    public void onFail(int errNo, String errMsg) {
                        callSwitch.setSwitchEnable(true);
                        callSwitch.setEnableEffect(false);
                        // Turning the effect off and setting the opposite value restores the
                        // checked state from before the user tapped. Because the listener is still
                        // detached at this point, no new request is sent.
                        callSwitch.setChecked(!isChecked);
                        callSwitch.setEnableEffect(true);
                        callSwitch.setOnCheckedChangeListener(checkedListener);
                    }
                });
            }
        };
        initialState = getIntParam(INTENT_STATE, -1);
        // When the extra is 0, for example, the switch starts off and no network read happens.
        if (-1 != initialState) {
            applySwitchState(1 == initialState);
        }
        // The listener is attached only after the intent state is applied, so that setChecked call
        // cannot reach it.
        callSwitch.setOnCheckedChangeListener(checkedListener);
        loadingView.setBackgroundResource(R.color.bridge_title_bar);
        findViewById(R.id.black_layout).setOnClickListener(v -> onBlackListClick(v));
    }

    /**
     * Marks the state as known, enables the switch, and sets the checked value with the enable
     * effect turned off around the change.
     */
    public final void applySwitchState(boolean state) {
        stateChanged = true;
        callSwitch.setSwitchEnable(true);
        callSwitch.setEnableEffect(false);
        callSwitch.setChecked(state);
        callSwitch.setEnableEffect(true);
    }

    @Override
    public void initData() {
        // Because initActivity already applied a passed-in state, the loading view is just hidden.
        if (-1 != initialState) {
            setPageLoadingViewGone();
            return;
        }
        showPageLoadingView();
        switchRequest.getSwitches(new NetworkRequestCallBack<TreeMap<String, Integer>>() {
            @Override
            public void onSuccess(TreeMap<String, Integer> switchTreeMap) {
                setPageLoadingViewGone();
                // A null map is treated as a failure, which shows the error view with a
                // service-error message.
                if (switchTreeMap == null) {
                    onFail(-1, "服务异常");
                    return;
                }
                // Integer.valueOf(1).equals avoids unboxing a missing entry. An absent key or a
                // value of 0 both leave the switch off.
                applySwitchState(Integer.valueOf(1).equals(switchTreeMap.get("privacy_call")));
            }

            @Override
            public void onFail(int errNo, String errMsg) {
                showPageErrorView(errMsg);
            }
        }, "privacy_call");
    }

    private void onBlackListClick(View view) {
        TrackingApi.trackClick(this, "black_list");
        // Tracking happens before this check, so it counts clicks even when the switch is off.
        if (!callSwitch.isChecked()) {
            ToastUtil.showToast("电话黑名单需要开启电话助手后使用");
            return;
        }
        BARouterModel barModel = new BARouterModel("call");
        barModel.setPage("blackList");
        BARouter.route(context, barModel);
    }

    @Override
    public void onBackPressed() {
        if (stateChanged) {
            Intent data = new Intent();
            // The switch's current value is returned as 1 for on and 0 for off, under
            // INTENT_STATE.
            data.putExtra(INTENT_STATE, callSwitch.isChecked() ? 1 : 0);
            setResult(RESULT_OK, data);
        }
        super.onBackPressed();
    }
}
