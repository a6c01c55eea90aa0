/*
 * Builds the text bubble for a message sent by the current user. The parent constructor asks
 * createContentView for the content, and because getLayoutID returns 0 that call builds
 * messageText in code. Each bind then fills it with the model's spannable text and reapplies the
 * right-side bubble background. Long-pressing the bubble opens a copy popup for its plain text.
 */
package com.baidu.newbridge.communication.view;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.utils.copy.CopyPopWindowUtils;

/**
 * 代采的文本输出
 */
public class ChatRightTextView extends ChatRightView {

    public TextView messageText;

    public ChatRightTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRightTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutID() {
        // Zero tells ChatRightView.setupViews to use the view returned by createContentView
        // instead of inflating a layout.
        return 0;
    }

    @Override
    public View createContentView(Context context) {
        return buildTextView(context);
    }

    @Override
    public void bindContent(ChatListModel model, ChatListModel currentModel) {
        messageText.setText(model.getSpannableString());
        messageText.setBackgroundResource(R.drawable.native_chat_right_background);
    }

    public final View buildTextView(Context context) {
        messageText = new TextView(context);
        messageText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        messageText.setBackgroundResource(R.drawable.native_chat_right_background);
        messageText.setTextColor(Color.parseColor("#FF000000"));
        messageText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        messageText.setTextSize(16f);
        // The transparent highlight hides the colour that would otherwise be drawn behind a
        // pressed link in the spannable text.
        messageText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // LinkMovementMethod lets clickable spans inside the message text respond to taps.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        // Caps the bubble at two thirds of the screen width so long text wraps, e.g. 720 px on a
        // screen 1080 px wide.
        messageText.setMaxWidth(ScreenUtil.getScreenWidth(context) * 2 / 3);
        int padding9 = ScreenUtil.dip2px(context, 9);
        int padding15 = ScreenUtil.dip2px(context, 15);
        messageText.setPadding(padding9, padding9, padding15, padding9);
        messageText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CopyPopWindowUtils.showCopyPopWindow(messageText, messageText.getText().toString(), false);
                // Returning true consumes the long press, so no further click handling runs after
                // the copy popup opens.
                return true;
            }
        });
        return messageText;
    }


}
