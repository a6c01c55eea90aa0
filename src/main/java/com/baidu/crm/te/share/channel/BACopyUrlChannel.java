/*
 * Copies the share data's URL to the system clipboard as plain text, shows a confirmation toast
 * and reports success to the listener under code -102; the channel offers itself only for the
 * "SHARE_URL" type.
 */
package com.baidu.crm.te.share.channel;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.baidu.crm.te.share.R;
import com.baidu.crm.te.share.data.BAShareData;
import com.baidu.crm.te.share.listener.OnBAPriShareListener;
import com.baidu.crm.utils.toast.ToastUtil;

public class BACopyUrlChannel extends BAShareBaseChannel {

    @Override
    public int getCode() {
        return -102;
    }

    @Override
    public int getIcon() {
        return R.drawable.bashare_icon_share_copy_url;
    }

    @Override
    public String getName() {
        return "复制链接";
    }

    @Override
    public boolean supports(Context context, String type) {
        // Calling equals on the literal means a null type returns false instead of throwing.
        return "SHARE_URL".equals(type);
    }

    @Override
    public void share(Context context, String type, BAShareData data, OnBAPriShareListener shareListener) {
        copyToClipboard(context, data.getUrl(),"Label");
        ToastUtil.showToast("复制成功");
        if (shareListener != null) {
            shareListener.onShareSuccess(getCode());
        }
    }

    /**
     * 复制文字到剪切板
     */
    public static void copyToClipboard(Context context, String content, String label) {
        // Any exception from getting the clipboard service or setting the clip is caught and
        // printed, so share() still goes on to its toast and success callback.
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData textCd = ClipData.newPlainText(label, content);
            cmb.setPrimaryClip(textCd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
