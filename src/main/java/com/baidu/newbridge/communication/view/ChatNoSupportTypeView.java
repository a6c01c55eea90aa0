/*
 * Row for message types the mobile client can't show. It inflates its own layout after the
 * parent's time label. bindContent ignores the model and always shows a fixed notice to use the
 * merchant backend message center, while the time label is still set by the parent's bind.
 */
package com.baidu.newbridge.communication.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.communication.model.ChatListModel;

/**
 * 暂不支持的消息类型
 */
public class ChatNoSupportTypeView extends ChatParentView {
    public TextView tipText;

    public ChatNoSupportTypeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatNoSupportTypeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void bindContent(ChatListModel model, ChatListModel lastData) {
        // The same text is set on every bind, whatever the model holds.
        tipText.setText("该消息移动端暂不支持，请至商家后台消息中心查看");
    }

    public void initView(Context context) {
        // Inflated into this view after the parent constructor has added timeView, so the notice
        // sits below the time label.
        LayoutInflater.from(context).inflate(R.layout.communication_no_support_type, this);
        tipText = findViewById(R.id.nosupport_text);
    }

}
