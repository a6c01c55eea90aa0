/*
 * Renders a right-side chat card for an inquiry message. It gives the ChatRightView parent a
 * layout and a fixed-width content area, looks up its title, content and button views after
 * construction, and fills them from the message's inquiry info on each bind. The ask type picks
 * which title and description pair is shown, and the replied flag switches the button between a
 * sent state and a waiting state.
 */
package com.baidu.newbridge.communication.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.communication.model.ChatListModel;

public class XunWenCardView extends ChatRightView {
    public TextView titleText;
    public TextView contentText;
    public TextView actionButton;

    public XunWenCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    @Override
    public FrameLayout.LayoutParams getContentParam() {
        // Width is fixed at 220 dp converted to pixels for the current screen; height follows the
        // content.
        return new FrameLayout.LayoutParams(ScreenUtil.dp2px(220f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void bindContent(ChatListModel model, ChatListModel prevModel) {
        // If the model, its body or its inquiry info is missing, the views keep whatever text and
        // styling an earlier bind left in them.
        if (model == null || model.getMsgBody() == null || model.getMsgBody().getXunWenInfo() == null) {
            return;
        }
        // Only ask type 1 gets the phone-request wording; every other value, including 0, gets the
        // price-inquiry wording.
        if (model.getMsgBody().getXunWenInfo().getAskType() == 1) {
            titleText.setText("询问电话");
            contentText.setText("商家想询问您的电话，详细沟通采购");
        } else {
            titleText.setText("向我询价");
            contentText.setText("告诉我您想采购的需求，快速为您进行报价");
        }
        if (model.isReplied()) {
            // Both branches set typeface, text, background, colour and alpha, so a reused view
            // never keeps the other state's bold text, colour or 0.4 alpha.
            actionButton.setTypeface(null, Typeface.NORMAL);
            actionButton.setText("已发送");
            actionButton.setBackgroundResource(R.drawable.bg_purple_to_gray_corner);
            actionButton.setTextColor(Color.parseColor("#858585"));
            actionButton.setAlpha(1.0f);
        } else {
            actionButton.setTypeface(null, Typeface.BOLD);
            actionButton.setText("等待对方同意");
            actionButton.setBackgroundResource(R.drawable.bg_purple_to_blue_2_corner);
            actionButton.setTextColor(getResources().getColor(com.baidu.hybrid.R.color.white));
            actionButton.setAlpha(0.4f);
        }
    }

    public final void initView(Context context) {
        // The title and content ids come from a different library's R class than the button id, so
        // the layout must define those exact ids or these fields stay null.
        titleText = findViewById(com.necer.R.id.title);
        contentText = findViewById(com.necer.R.id.content);
        actionButton = findViewById(R.id.btn);
    }

    @Override
    public int getLayoutID() {
        return R.layout.item_chat_xun_wen_view;
    }

    @Override
    public View createContentView(Context context) {
        return null;
    }

    public XunWenCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Does the same lookup as the two-argument constructor, so the fields are set whichever
        // constructor builds the view.
        initView(context);
    }
}
