/*
 * Single notice row that prompts the user to enable notifications or raise the volume, built on
 * the shared notice item layout. updateNoticeState checks permission first and volume second. It
 * sets the text, icon and click target for whichever case applies and returns whether the row
 * should be shown; isNoticeShown simply repeats that check.
 */
package com.baidu.newbridge.home.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.device.VoiceUtils;
import com.baidu.crm.utils.function.NotificationUtils;
import com.baidu.newbridge.utils.function.SpanStringUtils;

/**
 * 提示开启通知或调整声音
 */
public class NotificationNoticeView extends BaseView {

    public CornerImageView iconImage;
    public TextView contentText;

    public NotificationNoticeView(@NonNull Context context) {
        super(context);
    }

    public NotificationNoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NotificationNoticeView(@NonNull Context context, @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_notice_item;
    }

    @Override
    public void initView(Context context) {
        iconImage = findViewById(R.id.icon_iv);
        contentText = findViewById(R.id.content_tv);
        // Default icon for the permission prompt; the low-volume case swaps it.
        iconImage.setDefaultImg(R.drawable.icon_home_notice);
    }

    private void openNotificationSettings(View view) {
        NotificationUtils.openNotificationSettings(getContext());
    }

    private void openVolumeSettings(View view) {
        NotificationUtils.openSoundSettings(getContext());
    }

    public boolean isNoticeShown() {
        return updateNoticeState();
    }

    /**
     * Permission wins: with notifications off the row asks to enable them, whatever the volume.
     * Only with permission on does a volume level of 0 or 1 show the volume prompt. Any other
     * level returns false and leaves the text and listener from an earlier call as they were.
     */
    public boolean updateNoticeState() {
        int streamVolume = VoiceUtils.getVolumeLevel(getContext());
        boolean permission = NotificationUtils.isNotificationEnabled(getContext());
        // 通知权限不足
        if (!permission) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("开启手机通知权限，不再错过重要采购消息，");
            // The action word is appended as a span at 10dp in a blue color so it stands out from
            // the sentence.
            builder.append(SpanStringUtils.createSizeColorSpan("去开启", ScreenUtil.dp2px(10.0F), "#467FFF"));
            contentText.setText(builder);
            setOnClickListener(v -> openNotificationSettings(v));
            return true;
        } else if (streamVolume == 0 || streamVolume == 1) {
            // 通知权限充足，并且通知音量较低
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("手机音量小于50%，为避免错过采购消息，建议");
            builder.append(SpanStringUtils.createSizeColorSpan("去调整", ScreenUtil.dp2px(10.0F), "#467FFF"));
            contentText.setText(builder);
            iconImage.setDefaultImg(R.drawable.icon_home_notice_low);
            setOnClickListener(v -> openVolumeSettings(v));
            return true;
        } else {
            // 通知权限充足，并且通知音量充足
            return false;
        }
    }
}
