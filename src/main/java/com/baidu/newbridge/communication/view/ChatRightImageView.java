package com.baidu.newbridge.communication.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.newbridge.activity.image.ImageDetailActivity;
import com.baidu.newbridge.communication.activity.ChatActivity;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.communication.model.ImageData;
import com.baidu.newbridge.communication.model.IntentImages;
import com.necer.R;

/**
 * 沟通页-自己发送的图片消息，未上传时显示本地文件
 */
public class ChatRightImageView extends ChatRightView {


    public CornerImageView imageView;

    public ChatRightImageView(@NonNull Context context,
                              @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatRightImageView(@NonNull Context context,
                              @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public int getLayoutID() {
        // Uses the same image layout as ChatLeftImageView.
        return com.baidu.crm.app.aipurchase.R.layout.native_chat_image_item;
    }

    @Override
    public View createContentView(Context context) {
        return null;
    }

    @Override
    public void bindContent(ChatListModel model, ChatListModel oldModel) {
        String imgUrl = model.getMsgBody().getChatFileInfo().getFileUrl();
        if (!TextUtils.isEmpty(model.getMsgBody().getChatFileInfo().getFileLocalPath())) {
            String fileLocalPath = model.getMsgBody().getChatFileInfo().getFileLocalPath();
            imageView.setImageURI("file:///" + fileLocalPath);
        } else {
            imageView.setImageURI(imgUrl);
        }
    }

    public final void initView() {
        imageView = findViewById(R.id.image);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageDetail(v);
            }
        });
    }

    /**
     * Returns early until an adapter and a bound model exist. Images are gathered in adapter order
     * from CHAT_TYPE_IMAGE items.
     */
    public final void openImageDetail(View view) {
        if (adapter == null) {
            return;
        }
        if (chatListModel == null) {
            return;
        }
        IntentImages images = new IntentImages();
        for (int i = 0; i < adapter.getCount(); i++) {
            final ChatListModel listModel = adapter.getItem(i);
            if (listModel.getMsgType() == ChatActivity.CHAT_TYPE_IMAGE) {
                ImageData data = new ImageData();
                data.picName = listModel.getMsgBody().getChatFileInfo().getOrigFileName();
                final String imgUrl = listModel.getMsgBody().getChatFileInfo().getFileUrl();
                // An image with no URL yet gets a gallery entry that points at its local file
                // instead.
                if (TextUtils.isEmpty(imgUrl)) {
                    data.picUrl = "file:///" + listModel.getMsgBody().getChatFileInfo().getFileLocalPath();
                } else {
                    data.picUrl = imgUrl;
                }
                images.images.add(data);
            }
        }
        // The tapped image's address is built by the same rule as the gallery entries above, so it
        // equals one of them.
        final String imgUrl = chatListModel.getMsgBody().getChatFileInfo().getFileUrl();
        String clickImgUrl = imgUrl;
        if (TextUtils.isEmpty(imgUrl)) {
            clickImgUrl = "file:///" + chatListModel.getMsgBody().getChatFileInfo().getFileLocalPath();
        }
        ImageDetailActivity.jumpImageDetailActivity(getContext(), null, images,
                clickImgUrl);

    }

}
