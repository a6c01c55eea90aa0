/*
 * Shows a centred system tip in the chat list about how a buyer's inquiry began, built from the
 * message's ChatInquiryTipInfo. initView runs from each constructor and creates the single
 * TextView. bindContent then fills or hides that view on every bind, so a reused row never keeps
 * an earlier tip. A tap on the quote link goes through the adapter's presenter.
 */
package com.baidu.newbridge.communication.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import com.baidu.newbridge.communication.model.ChatInquiryTipInfo;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.utils.function.SpanStringUtils;

/**
 * 沟通页-询价提示
 */
public class ChatInquiryTipView extends ChatParentView {


    public TextView tipText;

    public ChatInquiryTipView(@NonNull Context context,
                              @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatInquiryTipView(@NonNull Context context,
                              @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void bindContent(ChatListModel model, ChatListModel oldModel) {
        ChatInquiryTipInfo info = model.getMsgBody().getInquiryTipInfo();
        // Only show types 1 and 3 display anything; missing info or any other show type hides the
        // tip and stops here.
        if (info == null || (info.getSysTipsShowType() != 1 && info.getSysTipsShowType() != 3)) {
            tipText.setVisibility(View.GONE);
            return;
        }
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        // Tip type 1 needs non-empty text: it names the browsed product in brackets and ends with
        // a clickable quote link. Text longer than 30 characters is cut, so a 45-character name
        // shows its first 30 characters followed by "...".
        if (1 == info.getSysTipsType() && !TextUtils.isEmpty(info.getSysTipsText())) {
            builder.append("当前买家咨询是通过浏览您店铺商品【");
            if (info.getSysTipsText().length() > 30) {
                builder.append(info.getSysTipsText().substring(0, 30));
                builder.append("...");
            } else {
                builder.append(info.getSysTipsText());
            }
            builder.append("】发起，可点此主动");
            // The link colour is given as a hex string. The click hands the model captured here to
            // quotePrice.
            builder.append(SpanStringUtils.createClickableSpan("向买家报价", "#1d59b0", v -> onQuoteClick(model, v)));
        } else if (2 == info.getSysTipsType()) {
            builder.append("当前买家向您发起了咨询，可主动发消息与买家沟通");
        } else if (3 == info.getSysTipsType() && !TextUtils.isEmpty(info.getSysTipsText())) {
            // Tip type 3 shows the supplied text as is. Type 1 or 3 with empty text, or any other
            // tip type, leaves the builder empty.
            builder.append(info.getSysTipsText());
        }

        // An empty builder hides the view rather than showing an empty bubble.
        if (TextUtils.isEmpty(builder)) {
            tipText.setVisibility(View.GONE);
        } else {
            tipText.setText(builder);
            tipText.setVisibility(View.VISIBLE);
        }
    }

    private void onQuoteClick(ChatListModel model, View v) {
        adapter.getPresenter().quotePrice(model);
    }

    public final void initView(Context context) {
        tipText = new TextView(context);
        ViewGroup.MarginLayoutParams tipLayoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 52dp margins on both sides plus 10dp padding inset the tip from the row's edges.
        tipLayoutParams.leftMargin = ScreenUtil.dp2px(52);
        tipLayoutParams.rightMargin = ScreenUtil.dp2px(52);
        tipText.setLayoutParams(tipLayoutParams);
        tipText.setPadding(ScreenUtil.dp2px(10), ScreenUtil.dp2px(10), ScreenUtil.dp2px(10), ScreenUtil.dp2px(10));
        tipText.setTextSize(12);
        tipText.setGravity(Gravity.CENTER);
        tipText.setTextColor(Color.parseColor("#858585"));
        tipText.setLineSpacing(ScreenUtil.dp2px(5), 1);
        tipText.setBackgroundResource(R.drawable.bg_chat_inquiry_tip);
        // LinkMovementMethod lets taps reach the clickable span; without it the quote link would
        // not respond.
        tipText.setMovementMethod(LinkMovementMethod.getInstance());
        addView(tipText);
    }
}
