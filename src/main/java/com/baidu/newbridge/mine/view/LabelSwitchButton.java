/*
 * Shows a labeled row whose switch turns one push-notification setting on or off on the server.
 * bindData supplies the title and the view tag, and setParam supplies the push model the request
 * needs. A tap flips the switch right away, disables it and sends the new status. Success
 * re-enables the switch and saves the status on the model through DataManger. Failure puts the
 * switch back to its earlier state after 300 ms.
 */
package com.baidu.newbridge.mine.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.SwitchButton;
import com.baidu.crm.customui.label.BaseLabelView;
import com.baidu.crm.customui.label.LabelData;
import com.baidu.newbridge.baidupush.model.QueryPushSwitchStatusModel;
import com.baidu.newbridge.baidupush.request.BdPushRequest;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class LabelSwitchButton extends FrameLayout implements BaseLabelView {
    public TextView labelText;//文字
    public SwitchButton switchButton;//开关按钮
    public LabelData labelData;
    public QueryPushSwitchStatusModel pushModel;//数据model

    public LabelSwitchButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LabelSwitchButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.label_switch_button, this, true);
        labelText = findViewById(com.baidu.hybrid.R.id.label_tv);
        switchButton = findViewById(R.id.play_audio_switch);
        switchButton.setOnlyOutControl(true);
        // Taps reach the switch only through this listener, which runs toggleSwitch.
        switchButton.setOnTouchClickListener(this::toggleSwitch);
    }

    private void toggleSwitch() {
        // The switch stays disabled while a request is in flight, so taps during that time are
        // ignored.
        if (!switchButton.isEnabled()) {
            return;
        }
        if (switchButton.isAnimating()) {
            return;
        }
        // The new status is the opposite of the current state; for example, a checked switch gives
        // status 0 and becomes unchecked.
        int status = switchButton.isChecked() ? 0 : 1;
        switchButton.setChecked(status == 1);
        updatePushSwitch(status);
    }

    @Override
    public View getLabelView() {
        return this;
    }

    @Override
    public int getViewTag() {
        // Reads labelData, so bindData must run before this.
        return labelData.viewTag;
    }

    @Override
    public void bindData(LabelData data) {
        labelData = data;
        labelText.setText(data.title);
    }

    @Override
    public LabelData getLabelData() {
        return labelData;
    }

    public SwitchButton getSwitchButton() {
        return switchButton;
    }

    public void setChecked(boolean check) {
        switchButton.setChecked(check);
    }

    public void setParam(QueryPushSwitchStatusModel pushModel) {
        this.pushModel = pushModel;
    }

    /**
     * 修改推送 开关状态
     *
     * @param status 0 关闭 1打开
     */
    public void updatePushSwitch(int status) {
        // The switch is disabled before the null check, so without setParam the first tap leaves
        // it disabled and flipped.
        switchButton.setEnabled(false);
        if (pushModel == null) {
            return;
        }
        new BdPushRequest(null).changePushSwitchStatus(pushModel.getMsgType(),
                status, pushModel.getName(),
                new NetworkRequestCallBack<Object>() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // restoreSwitch(status) sets checked to status != 1, which is the state
                        // before the tap; for example, a tap to on (status 1) is restored to off.
                        new Handler().postDelayed(() -> restoreSwitch(status), 300);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        switchButton.setEnabled(true);
                        // The model keeps the new status, and the saved copy reflects it.
                        pushModel.setStart(status);
                        DataManger.getInstance().saveObject(pushModel);
                    }
                });
    }

    private void restoreSwitch(int status) {
        switchButton.setEnabled(true);
        switchButton.setChecked(status != 1);
    }
}
