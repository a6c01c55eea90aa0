/*
 * Prompts the user about disabled system notifications or a low sound setting, showing at most one
 * bottom-sheet prompt per check. checkAndShow does nothing until setEnabled(true). It then picks
 * the notification prompt when system notifications are off, or else the sound prompt when the
 * volume level is 0 or 1. Each prompt is limited to once per calendar day by storing the formatted
 * day in preferences. The notification dialog is kept after dismissal, so this instance builds it
 * only once. The sound dialog is cleared by either button and can appear again on a later day.
 */
package com.baidu.newbridge.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.dialog.DialogUtils;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.crm.utils.date.DateUtil;
import com.baidu.crm.utils.device.VoiceUtils;
import com.baidu.crm.utils.function.NotificationUtils;

public class NotificationDialog {

    public Dialog notificationDialog;
    public Dialog soundDialog;
    /**
     * Gate for checkAndShow; false by default, so nothing is shown until it is set.
     */
    public boolean enabled = false;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void checkAndShow(Context context) {
        if (!enabled) {
            return;
        }
        boolean isNotificationOpen = NotificationUtils.isNotificationEnabled(context);
        if (!isNotificationOpen) {
            // Day strings in yyyy-MM-dd form are compared as text, so a stored value equal to
            // today's means the prompt already ran today.
            String nowDay = DateUtil.formatCurrentDate("yyyy-MM-dd");
            boolean everyDay = StringUtil.isEqual(nowDay, PreferencesUtil.getString("NOTICE_ENABLE_DAY", null));
            // 每天提示一次
            if (everyDay) {
                return;
            }
            if (notificationDialog == null) {
                showNotificationDialog(context);
            }
            // The day is stored even when the dialog already existed and was not rebuilt, so the
            // next check today returns early.
            PreferencesUtil.putString("NOTICE_ENABLE_DAY", nowDay);
        } else {
            // 系统通知已经开启，判断声音或振动状态
            int soundState = VoiceUtils.getVolumeLevel(context);
            // Only volume levels 0 and 1 trigger the sound prompt; any other level skips it.
            if (soundState == 1
                    || soundState == 0) {
                String nowDay = DateUtil.formatCurrentDate("yyyy-MM-dd");
                boolean everyDay = StringUtil.isEqual(nowDay, PreferencesUtil.getString("NOTICE_SOUND_DAY", null));
                // 每天提示一次
                if (everyDay) {
                    return;
                }
                if (soundDialog == null) {
                    showSoundDialog(context);
                    // Here the day is saved only when the dialog is created, unlike in the
                    // notification branch.
                    PreferencesUtil.putString("NOTICE_SOUND_DAY", nowDay);
                }
            }
        }
    }

    public final void showNotificationDialog(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_open_notification, null);
        CornerImageView imageView = (CornerImageView) contentView.findViewById(com.necer.R.id.image);
        imageView.setCorner(0);
        imageView.loadResourceImage(R.drawable.img_notification_open);
        contentView.findViewById(R.id.open).setOnClickListener(v -> onOpenNotificationClick(context, v));
        contentView.findViewById(R.id.close).setOnClickListener(v -> onCloseNotificationClick(v));
        // The dialog is kept in notificationDialog, which the buttons dismiss and which
        // checkAndShow tests so that a second one is never built.
        notificationDialog = DialogUtils.createBottomSheet(context, contentView);
    }

    private void onOpenNotificationClick(Context context, View v) {
        NotificationUtils.openNotificationSettings(context);
        notificationDialog.dismiss();
    }

    private void onCloseNotificationClick(View view) {
        notificationDialog.dismiss();
    }

    public final void showSoundDialog(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_sound_notification, null);
        contentView.findViewById(R.id.open).setOnClickListener(v -> onOpenSoundClick(context, v));
        contentView.findViewById(R.id.close).setOnClickListener(v -> onCloseSoundClick(v));
        soundDialog = DialogUtils.createBottomSheet(context, contentView);
    }

    private void onOpenSoundClick(Context context, View v) {
        NotificationUtils.openSoundSettings(context);
        soundDialog.dismiss();
        // Clearing soundDialog lets a later checkAndShow build the sound prompt again.
        soundDialog = null;
    }

    private void onCloseSoundClick(View view) {
        soundDialog.dismiss();
        soundDialog = null;
    }

}
