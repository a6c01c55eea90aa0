/*
 * Shows an incoming chat message's text as a left-side bubble. createContentView builds the
 * TextView and stores it in textView, which bindContent then fills for each message, so
 * bindContent relies on createContentView having run first. Links in the text are tappable, and a
 * long press offers to copy the text.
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
 * 文本消息内容类
 */
public class ChatLeftTextView extends ChatLeftView {

    /**
     * Null until createTextView assigns it.
     */
    public TextView textView;

    public ChatLeftTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatLeftTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View createContentView(Context context) {
        return createTextView(context);
    }

    @Override
    public int getLayoutID() {
        return 0;
    }

    @Override
    public void bindContent(ChatListModel model, ChatListModel lastModel) {
        // The spannable string can carry clickable spans, which the movement method set in
        // createTextView makes tappable.
        textView.setText(model.getSpannableString());
        textView.setBackgroundResource(R.drawable.native_chat_left_background);
    }

    public final View createTextView(Context context) {
        textView = new TextView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(R.drawable.native_chat_left_background);
        textView.setTextColor(Color.parseColor("#FF000000"));
        textView.setGravity(Gravity.CENTER | Gravity.LEFT);
        textView.setTextSize(16);
        // A transparent highlight keeps a tapped link from being tinted.
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The maximum width is in raw pixels, not dp, so longer text wraps.
        textView.setMaxWidth(700);
        // The left padding is 15dp and the other three sides are 9dp, each converted to pixels for
        // this context.
        textView.setPadding(ScreenUtil.dip2px(context, 15), ScreenUtil.dip2px(context, 9), ScreenUtil.dip2px(context, 9), ScreenUtil.dip2px
                (context, 9));
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                CopyPopWindowUtils.showCopyPopWindow(textView, textView.getText().toString(), true);
                // Returning true consumes the long press, so no ordinary click fires after the
                // copy popup.
                return true;
            }
        });
        return textView;
    }
}
