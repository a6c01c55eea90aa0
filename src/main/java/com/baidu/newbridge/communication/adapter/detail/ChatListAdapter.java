package com.baidu.newbridge.communication.adapter.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.hybrid.R;
import com.baidu.newbridge.common.BridgeBaseArrayAdapter;
import com.baidu.newbridge.communication.activity.ChatActivity;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.communication.model.ChatViewData;
import com.baidu.newbridge.communication.model.SessionListModel;
import com.baidu.newbridge.communication.presenter.BaseChatPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatListAdapter extends BridgeBaseArrayAdapter<ChatListModel> {

    public ChatViewData[] chatViews;
    public HashMap<Integer, ChatViewData> chatViewMap = new HashMap<>();
    public SessionListModel session;
    public BaseChatPresenter presenter;

    public ChatListAdapter(Context context, SessionListModel session, List<ChatListModel> list, BaseChatPresenter presenter) {
        super(context, list);
        this.session = session;
        this.presenter = presenter;
        registerChatView(0, new NoSupportTypeAdapter());
        registerChatView(1, new ChatLeftTextAdapter());
        registerChatView(3, new ChatLeftImageAdapter());
        registerChatView(2, new ChatRightTextAdapter());
        registerChatView(4, new ChatRightImageAdapter());
        registerChatView(5, new ServiceTextAdapter());
        registerChatView(7, new ServiceImgAdapter());
        registerChatView(6, new ChatLeftProductDetailAdapter());
        registerChatView(8, new BuyerBusinessCardAdapter());
        registerChatView(9, new ChatInquiryAdapter());
        registerChatView(10,new ChatLeftPhoneAdapter());
        registerChatView(11, new ChatRightXunWenAdapter());
        registerChatView(12, new ChatInquiryTipAdapter());
        registerChatView(13, new ChatDingZhiAdapter());
        buildViewTypes();
    }

    @Override
    public void bindView(Object holder, int position, View convertView, ViewGroup parent, int itemViewType) {
        ChatViewData chatViewData = chatViewMap.get(itemViewType);
        ChatListModel model = items.get(position);
        model.setFromUserPicUrl(session.getFromUserPicUrl());
        model.setToUserPicUrl(session.getToUserPicUrl());
        model.setFromUserName(session.getDisplayName());
        ChatListModel preModel = null;
        if (position > 0) {
            preModel = items.get(position - 1);
        }
        chatViewData.chatView.bindView((BaseChatViewAdapter.ViewHolder) holder, model, preModel, convertView, parent, itemViewType);
        convertView.setTag(R.id.tag_first, chatViewData);
        convertView.setTag(com.baidu.crm.app.aipurchase.R.id.tag_secound, model);
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatViewData chatViewData = (ChatViewData) v.getTag(R.id.tag_first);
                ChatListModel chatListModel = (ChatListModel) v.getTag(com.baidu.crm.app.aipurchase.R.id.tag_secound);
                boolean isHandle = false;
                if (chatViewData != null && chatListModel != null) {
                    isHandle = chatViewData.chatView.onItemClick(context, chatListModel);
                }
                if(!isHandle) {
                    if (context instanceof ChatActivity) {
                        ((ChatActivity) context).closeInputSoftAndView();
                    }
                }
            }
        });
        return chatViewMap.get(viewType).chatView.getViewHolder(position, convertView, parent, viewType);
    }

    @Override
    public int getItemLayoutId(int position, int viewType) {
        return chatViewMap.get(viewType).chatView.getLayoutId(position, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        ChatListModel model = getItem(position);
        for (ChatViewData viewData : chatViews) {
            if (viewData.chatView.isMatch(model)) {
                return viewData.type;
            }
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return chatViewMap.size();
    }

    /**
     * 注册不同类型的消息布局
     *
     * @param type     消息标识
     * @param chatView 消息布局
     */
    public final void registerChatView(int type, BaseChatViewAdapter chatView) {
        ChatViewData chatViewData = new ChatViewData(type, chatView);
        chatView.setListAdapter(this);
        chatViewMap.put(chatViewData.type, chatViewData);
    }

    public BaseChatPresenter getPresenter() {
        return presenter;
    }

    /**
     * 转成类型为可以处理的格式
     */
    public final void buildViewTypes() {
        chatViews = new ChatViewData[chatViewMap.size()];
        int i = 0;
        for (Map.Entry<Integer, ChatViewData> entry : chatViewMap.entrySet()) {
            chatViews[i] = entry.getValue();
            i++;
        }
    }

}
