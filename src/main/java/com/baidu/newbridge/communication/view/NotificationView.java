/*
 * Shows a dismissible banner that prompts the user to turn on notification permission or, if
 * permission is already on, to raise a low phone volume. Each call to refresh re-checks both
 * conditions, retargets the action button and its text to the matching system settings screen, or
 * hides the banner when neither condition holds. Once the user closes the banner, the dismissed
 * flag makes every later refresh do nothing for the life of this view.
 */
package com.baidu.newbridge.communication.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.utils.device.VoiceUtils;
import com.baidu.crm.utils.function.NotificationUtils;

public class NotificationView extends BaseView {


    /**
     * Set only by the close button and never cleared, so one close silences this view instance for
     * good.
     */
    public boolean dismissed;
    public TextView openButton;
    public TextView textView;

    public NotificationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NotificationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_chat_notification;
    }

    @Override
    public void initView(Context context) {
        findViewById(R.id.close).setOnClickListener(v -> dismiss(v));
        textView = findViewById(R.id.text);
        openButton = findViewById(R.id.open);
    }

    public void refresh() {
        if (dismissed) {
            return;
        }
        //先判断通知权限
        boolean enabled = NotificationUtils.isNotificationEnabled(getContext());
        // Permission takes priority. When permission is missing, the volume is not checked.
        if (!enabled) {
            openButton.setText("去开启");
            openButton.setOnClickListener(v -> openNotificationSettings(v));
            textView.setText("开启手机通知权限，不再错过重要采购消息");
            setVisibility(VISIBLE);
        } else {
            //再判断手机音量
            int volume = VoiceUtils.getVolumeLevel(getContext());
            // Only volume levels 0 and 1 reported by VoiceUtils show the volume prompt. Any other
            // level hides the whole banner.
            if (volume != 1 && volume != 0) {
                setVisibility(GONE);
            } else {
                openButton.setText("去优化");
                openButton.setOnClickListener(v -> openOptimizeSettings(v));
                textView.setText("手机音量＜50%，为避免错过采购消息，建议去调整");
                setVisibility(VISIBLE);
            }
        }
    }

    //打开通知设置
    private void openNotificationSettings(View v) {
        NotificationUtils.openNotificationSettings(getContext());
    }

    //打开优化设置
    private void openOptimizeSettings(View v) {
        NotificationUtils.openSoundSettings(getContext());
    }

    /**
     * Hides the banner and records the dismissal so that later refresh calls cannot show it again.
     */
    private void dismiss(View view) {
        setVisibility(GONE);
        dismissed = true;
    }

}
