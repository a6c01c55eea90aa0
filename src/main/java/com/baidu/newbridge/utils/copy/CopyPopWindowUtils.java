/*
 * Shows a small copy popup above a TextView and puts text on the system clipboard.
 * showCopyPopWindow inflates the popup, and its copy button sends the text through copyText to
 * copyToClipboard, then dismisses the popup. While the popup is open, the TextView shows a
 * spannable that SpanStringUtils.buildEmotionSpannable rebuilds from its plain string. The dismiss
 * listener puts the earlier text back.
 */
package com.baidu.newbridge.utils.copy;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.communication.emotion.utils.SpanStringUtils;

public class CopyPopWindowUtils {

    public static void copyToClipboard(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(context.CLIPBOARD_SERVICE);
        // The "Label" string is only the clip's description; content is what gets pasted.
        ClipData clip = ClipData.newPlainText("Label", content);
        clipboard.setPrimaryClip(clip);
    }

    public static void showCopyPopWindow(final TextView textView, final String text, boolean isVoice) {
        View savePhoto = LayoutInflater.from(textView.getContext()).inflate(com.baidu.crm.app.aipurchase.R.layout.chat_copy_popwindow, null);
        TextView copyText = (TextView) savePhoto.findViewById(com.baidu.crm.app.aipurchase.R.id.chat_copy_text);
        // The last argument makes the popup focusable, so it takes input while it is shown.
        final PopupWindow popupWindow = new PopupWindow(savePhoto,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyText(textView.getContext(), text);
                popupWindow.dismiss();
            }
        });
        // Voice messages use a 30dp offset instead of 33dp, which shifts the popup slightly.
        float offsetDp = 33;
        if (isVoice) {
            offsetDp = 30;
        }
        // The popup is placed half the text width to the right, then pulled back by the offset;
        // e.g. 200px width at density 2 gives 100 - 66 = 34px.
        int offx = textView.getMeasuredWidth() / 2 - ScreenUtil.dip2px(textView.getContext(), offsetDp);
        // showAsDropDown anchors below the view, so subtracting the view height plus 36dp lifts
        // the popup above the text.
        int offy = textView.getMeasuredHeight() * -1 - ScreenUtil.dip2px(textView.getContext(), 33 + 3);
        // The current text is captured before it is replaced, so the dismiss listener can restore
        // it exactly.
        final SpannableString originalText = new SpannableString(textView.getText());
        textView.setText(SpanStringUtils.buildEmotionSpannable(textView.getContext(), textView.getText().toString(), true));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                textView.setText(originalText);
            }
        });
        popupWindow.showAsDropDown(textView, offx, offy);
    }

    public static void copyText(Context context, String copyText) {
        copyToClipboard(context, copyText);
    }
}
