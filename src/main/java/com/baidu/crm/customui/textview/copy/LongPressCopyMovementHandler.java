/*
 * Runs when the long-press delay posted by LongPressCopyMovementMethod expires. Unless the finger
 * has moved past the slop, it copies the trimmed copy text, shows a toast and marks the method
 * triggered so later touch events are swallowed. Empty copy text leaves it untriggered.
 */
package com.baidu.crm.customui.textview.copy;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.crm.utils.app.ResourcesManager;
import com.baidu.crm.utils.clip.ActivityUtils;
import com.baidu.crm.utils.toast.ToastUtil;

class LongPressCopyMovementHandler extends Handler {

    public LongPressCopyMovementMethod method;

    //消息触发
    @Override
    public void handleMessage(Message msg) {
        if (LongPressCopyMovementMethod.isMoved(method)) {
            return;
        }

        if (!TextUtils.isEmpty(LongPressCopyMovementMethod.getCopyView(method).getCopyText())) {
            ActivityUtils.copyToClipboard(ResourcesManager.getAppContext(), LongPressCopyMovementMethod.getCopyView(method).getCopyText().trim());
            ToastUtil.showToast("复制成功");
            LongPressCopyMovementMethod.setTriggered(method, true);
        }
    }
}
