/*
 * Shows an image message from the other side of the chat inside the ChatLeftView frame. The
 * superclass constructor inflates native_chat_image_item, the layout getLayoutID returns, before
 * this class's initView looks up the image view, so createContentView can return null. bindContent
 * loads the remote file URL. A tap collects every image message in the adapter into a gallery and
 * opens it at the tapped image.
 */
package com.baidu.newbridge.communication.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.activity.image.ImageDetailActivity;
import com.baidu.newbridge.communication.activity.ChatActivity;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.communication.model.ImageData;
import com.baidu.newbridge.communication.model.IntentImages;
import com.necer.R;

/**
 * 沟通页-对方发送的图片消息
 */
public class ChatLeftImageView extends ChatLeftView {


    public CornerImageView imageView;

    public ChatLeftImageView(@NonNull Context context,
                             @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatLeftImageView(@NonNull Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * A non-zero layout makes ChatLeftView inflate it in place of createContentView's result. This
     * is called from the superclass constructor, so it must not read fields of this class.
     */
    @Override
    public int getLayoutID() {
        return com.baidu.crm.app.aipurchase.R.layout.native_chat_image_item;
    }

    @Override
    public View createContentView(Context context) {
        return null;
    }

    @Override
    public void bindContent(ChatListModel model, ChatListModel oldModel) {
        // Only the remote URL is loaded; this view has no local-file fallback.
        final String imgUrl = model.getMsgBody().getChatFileInfo().getFileUrl();
        imageView.setImageURI(imgUrl);
    }

    public final void initView() {
        imageView = findViewById(R.id.image);
        int maxHeight = ScreenUtil.dip2px(getContext(), 80);
        int maxWidth = ScreenUtil.dip2px(getContext(), 142);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageDetail(v);
            }
        });
    }

    /**
     * Returns without opening anything until both an adapter and a bound model exist. Images are
     * gathered in adapter order from CHAT_TYPE_IMAGE items only; five messages containing two
     * images give a gallery of two. The bound model's URL is passed as the selected image.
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
                data.picUrl = listModel.getMsgBody().getChatFileInfo().getFileUrl();
                images.images.add(data);
            }
        }
        ImageDetailActivity.jumpImageDetailActivity(getContext(), null, images, chatListModel.getMsgBody().getChatFileInfo().getFileUrl());
    }

}
