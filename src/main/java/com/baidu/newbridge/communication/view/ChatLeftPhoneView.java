/*
 * Shows a phone-number message from the other side and lets the user dial it. bindContent copies
 * the number into phoneNumber, and both click handlers set in initView read that field. A tap
 * therefore dials whichever number was bound last.
 */
package com.baidu.newbridge.communication.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.function.CallUtils;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.communication.model.PhoneData;

/**
 * IM通信-电话消息
 */
public class ChatLeftPhoneView extends ChatLeftView {


    public TextView phoneText;
    public String phoneNumber;

    public ChatLeftPhoneView(@NonNull Context context,
                             @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatLeftPhoneView(@NonNull Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public int getLayoutID() {
        // ChatLeftView inflates this layout during construction, so createContentView's null is
        // not used.
        return R.layout.item_chat_left_phone_view;
    }

    @Override
    public View createContentView(Context context) {
        return null;
    }

    @Override
    public void bindContent(ChatListModel model, ChatListModel oldModel) {
        PhoneData data = model.getMsgBody().getPhoneData();
        if (data != null) {
            phoneNumber = data.getPhone();
            phoneText.setText(data.getPhone());
        } else {
            // Without phone data, the number is reset to empty so a reused row cannot dial the
            // previous message's number.
            phoneNumber = "";
            phoneText.setText("");
        }
    }

    public final void initView() {
        phoneText = findViewById(R.id.phone);
        findViewById(R.id.call_layout).setOnClickListener(this::onCallLayoutClick);
        findViewById(R.id.call).setOnClickListener(this::onCallButtonClick);
    }

    /**
     * The call area and the call button act the same way: both dial phoneNumber through
     * CallUtils.callWithTitle.
     */
    private void onCallLayoutClick(View view) {
        CallUtils.callWithTitle(getContext(), phoneNumber);
    }

    private void onCallButtonClick(View view) {
        CallUtils.callWithTitle(getContext(), phoneNumber);
    }
}
