/*
 * Base view for messages sent by the current user. The constructor inflates a shared frame from
 * item_chat_right_view, holding the avatar, error icon, progress bar and read flag, and places the
 * subclass's content inside its msg_content container. A subclass supplies that content either as
 * a layout ID or, when getLayoutID returns 0, as a view from createContentView, and may give
 * FrameLayout params through getContentParam. bind fills the frame and attaches sendMsgListener to
 * the model's upload data, and each send event then reruns updateSendStatus to toggle the error
 * icon and progress bar. Tapping the error icon retries the send through the upload data's
 * presenter.
 */
package com.baidu.newbridge.communication.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.communication.activity.ChatActivity;
import com.baidu.newbridge.communication.interfaces.SendMsgListener;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.communication.model.UploadTextData;

/**
 * 聊天中自己发送的消息view
 */
public abstract class ChatRightView extends ChatParentView {

    public View rootView;
    public CommunicationHeadImage headImage;
    public ImageView errorIcon;
    public ProgressBar progressBar;
    public TextView readFlag;


    public ChatRightView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // This runs inside the superclass constructor chain, so subclass overrides of getLayoutID
        // and createContentView execute before the subclass's own field initializers and
        // constructor body.
        setupViews(context, getLayoutID(), createContentView(context));
    }

    public ChatRightView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context, getLayoutID(), createContentView(context));
    }

    public abstract View createContentView(Context context);

    public abstract int getLayoutID();

    public abstract void bindContent(ChatListModel model, ChatListModel currentModel);

    /**
     * Returning null keeps the default layout params that addView gives the content view;
     * subclasses override this to position the content.
     */
    public FrameLayout.LayoutParams getContentParam() {
        return null;
    }


    public final void setupViews(Context context, int layoutID, View createContentView) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = null;
        // A non-zero layout ID takes precedence, and in that case the result of createContentView
        // is not used.
        if (layoutID != 0) {
            view = inflater.inflate(layoutID, null);
        } else {
            view = createContentView;
        }
        // Inflating with this view as the root attaches the frame to it and returns it, so
        // rootView is this view itself.
        rootView = inflater.inflate(R.layout.item_chat_right_view, this);
        FrameLayout msgContent = (FrameLayout) rootView.findViewById(R.id.msg_content);
        errorIcon = (ImageView) rootView.findViewById(R.id.error);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        headImage = (CommunicationHeadImage) rootView.findViewById(R.id.chat_head_img);
        headImage.setDefaultAvatar(R.drawable.native_chat_default_avatar);
        readFlag = rootView.findViewById(R.id.read_flag);
        FrameLayout.LayoutParams param = getContentParam();
        if (param == null) {
            msgContent.addView(view);
        } else {
            msgContent.addView(view, param);
        }
        errorIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry needs the bound model, its upload data and a presenter; if any of them
                // is missing, the tap does nothing.
                if (chatListModel == null) {
                    return;
                }
                UploadTextData data = chatListModel.getUploadTextData();
                if (data == null) {
                    return;
                }
                if (data.presenter == null) {
                    return;
                }
                data.presenter.retryMessage(data.msgType, data.content, chatListModel);
            }
        });
    }

    @Override
    public void bind(ChatListModel model, ChatListModel currentModel) {
        super.bind(model, currentModel);
        updateSendStatus(model);
        headImage.showImage(model.getFromUserPicUrl());
        // This is the same view as readFlag, looked up again by its ID.
        TextView markTv = rootView.findViewById(R.id.read_flag);
        // Only text messages get the extra top and right padding on the read flag.
        if (model.getMsgType() == ChatActivity.CHAT_TYPE_TEXT) {
            markTv.setPadding(0, ScreenUtil.dip2px(getContext(), 5), ScreenUtil.dip2px(getContext(), 6), 0);
        }
        if (model.isRead()) {
            readFlag.setText("已读");
            readFlag.setTextColor(Color.parseColor("#FF999999"));

        } else {
            readFlag.setText("未读");
            readFlag.setTextColor(Color.parseColor("#FFEF1F1F"));
        }
        // Registering this view's listener on the upload data routes later send events back here.
        // Events for a model that is no longer bound are filtered out by the identity checks in
        // the listener.
        if (model.getUploadTextData() != null) {
            model.getUploadTextData().setSendMsgListener(sendMsgListener);
        }
    }

    public void updateSendStatus(ChatListModel model) {
        UploadTextData uploadTextData = model.getUploadTextData();
        // With no upload data, both indicators are hidden.
        if (uploadTextData == null) {
            errorIcon.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            return;
        }
        // 按发送状态切换失败图标与进度条
        int sendStatus = uploadTextData.status;
        // Statuses 3 and 6 show the error icon, 4 and 7 show the progress bar, and 1, 2 and 5 hide
        // both. Any other value leaves the indicators as they were.
        if (sendStatus == 2) {
            errorIcon.setVisibility(GONE);
            progressBar.setVisibility(GONE);
        } else if (sendStatus == 3) {
            errorIcon.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
        } else if (sendStatus == 4) {
            errorIcon.setVisibility(GONE);
            progressBar.setVisibility(VISIBLE);
        } else if (sendStatus == 1) {
            errorIcon.setVisibility(GONE);
            progressBar.setVisibility(GONE);
        } else if (sendStatus == 7) {
            errorIcon.setVisibility(GONE);
            progressBar.setVisibility(VISIBLE);
        } else if (sendStatus == 5) {
            errorIcon.setVisibility(GONE);
            progressBar.setVisibility(GONE);
        } else if (sendStatus == 6) {
            errorIcon.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
        }
    }

    /**
     * Each callback compares by identity with the currently bound chatListModel. A view that has been
     * rebound to another message ignores events for the old one.
     */
    public SendMsgListener sendMsgListener = new SendMsgListener() {
        @Override
        public void onUploadComplete(ChatListModel model) {
            if (chatListModel == model) {
                updateSendStatus(model);
            }
        }

        @Override
        public void onUploadError(ChatListModel model) {
            if (chatListModel == model) {
                updateSendStatus(model);
            }
        }

        @Override
        public void onUploadProgress(ChatListModel model, float progress) {
            if (chatListModel == model) {
                updateSendStatus(model);
            }
        }

        @Override
        public void onSendSuccess(ChatListModel model) {
            if (chatListModel == model) {
                updateSendStatus(model);
            }
        }

        @Override
        public void onSendFailed(ChatListModel model) {
            if (chatListModel == model) {
                updateSendStatus(model);
            }
        }
    };
}
