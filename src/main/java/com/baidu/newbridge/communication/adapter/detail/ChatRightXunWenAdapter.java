/*
 * Renders messages of type CHAT_TYPE_XUN_CARD sent by the signed-in account, using the right-side
 * layout. isMatch requires both that type and a sender id equal to the account id captured when
 * this renderer was created. The holder looks up the card view, and bindView hands it the current
 * and previous message.
 */
package com.baidu.newbridge.communication.adapter.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.communication.activity.ChatActivity;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.communication.view.XunWenCardView;
import com.baidu.newbridge.utils.user.AccountUtils;

public class ChatRightXunWenAdapter extends BaseChatViewAdapter {

    /**
     * Read once, when the renderer is constructed. If the signed-in account changes later,
     * matching still compares against the id captured here.
     */
    public String currentUserId = AccountUtils.getInstance().getUcId();

    @Override
    public Object getViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new XunWenTextViewHolder(convertView);
    }

    @Override
    public void bindView(BaseChatViewAdapter.ViewHolder holder, ChatListModel item,
                         ChatListModel pre, View convertView, ViewGroup parent, int viewType) {
        final XunWenTextViewHolder textViewHolder = (XunWenTextViewHolder) holder;
        textViewHolder.systemView.bind(item, pre);
    }

    @Override
    public int getLayoutId(int position, int viewType) {
        return R.layout.communication_detail_right_xunwen_item;
    }

    @Override
    public boolean isMatch(ChatListModel model) {
        // A card from any other sender fails this test and is left to the other renderers.
        return model.getMsgType() == ChatActivity.CHAT_TYPE_XUN_CARD
                && model.getFromId().equals(currentUserId);
    }

    @Override
    public boolean onItemClick(Context context, ChatListModel model) {
        return false;
    }

    public class XunWenTextViewHolder extends BaseChatViewAdapter.ViewHolder {
        public XunWenCardView systemView;

        public XunWenTextViewHolder(View convertView) {
            super(convertView);
            systemView = convertView.findViewById(R.id.system_text);
        }
    }

}
