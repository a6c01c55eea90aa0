/*
 * Base frame for messages from the other side. It inflates item_chat_left_view into itself, places
 * the subclass's content in the msg_content frame, and shows a head image and an optional tip
 * line. The constructors call getLayoutID, createContentView and isFullWidth before the subclass
 * constructor body runs, so overrides must not depend on subclass fields. bind fills the shared
 * head and tip after the superclass bind; message-specific content goes through bindContent.
 */
package com.baidu.newbridge.communication.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.communication.activity.ChatActivity;
import com.baidu.newbridge.communication.model.ChatListExtInfoModel;
import com.baidu.newbridge.communication.model.ChatListModel;

/**
 * 沟通页-对方消息的基类，带头像和提示语
 */
public abstract class ChatLeftView extends ChatParentView {

    public View rootView;
    public CommunicationHeadImage headImage;
    public TextView tipText;

    public ChatLeftView(@NonNull Context context,
                        @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, getLayoutID(), createContentView(context));
    }

    public ChatLeftView(@NonNull Context context,
                        @Nullable AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, getLayoutID(), createContentView(context));
    }

    @Override
    public void bind(ChatListModel model, ChatListModel oldModel) {
        super.bind(model, oldModel);
        // With no picture URL, the head shows the other user's name as text instead.
        if (TextUtils.isEmpty(model.getToUserPicUrl())) {
            headImage.showHeadText(model.getToUserName());
        } else {
            headImage.showImage(model.getToUserPicUrl());
        }

        // The tip line shows only when the extra info holds a tip with non-empty text; otherwise
        // it is hidden, so reused rows drop old tips.
        final ChatListExtInfoModel infoModel = model.getExtInfoModel();
        if (infoModel == null || infoModel.getTipMsg() == null
                || TextUtils.isEmpty(infoModel.getTipMsg().getText())) {
            tipText.setVisibility(View.GONE);
        } else {
            tipText.setText(infoModel.getTipMsg().getText());
            tipText.setVisibility(View.VISIBLE);
        }
    }

    public abstract int getLayoutID();

    public abstract View createContentView(Context context);

    public abstract void bindContent(ChatListModel model, ChatListModel oldModel);

    /**
     * Subclasses return true to make their content fill the row width; the default wraps the
     * content. This is read during construction.
     */
    public boolean isFullWidth() {
        return false;
    }

    public final void initView(final Context context, int layoutID, View contentView) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A non-zero layoutID wins: the inflated layout replaces the passed contentView, so
        // subclasses that supply a layout may return null from createContentView.
        if (layoutID != 0) {
            contentView = inflater.inflate(layoutID, null);
        }
        // Inflating with this as root attaches the frame to this view, and inflate returns that
        // root, so rootView is this view.
        rootView = inflater.inflate(R.layout.item_chat_left_view, this);
        FrameLayout layout = rootView.findViewById(R.id.msg_content);
        if (isFullWidth()) {
            layout.addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            layout.addView(contentView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        headImage = rootView.findViewById(R.id.chat_head_img);
        // A placeholder avatar shows until bind sets the real head.
        headImage.showResImage(R.drawable.avatar_sample);
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap opens contact details only inside a ChatActivity; in any other context
                // it does nothing.
                if (context instanceof ChatActivity) {
                    ((ChatActivity)context).openContactDetail();
                }
            }
        });
        tipText = rootView.findViewById(R.id.item_msg_tip);
    }
}
