/*
 * Renders product-detail chat messages in the left-side layout. isMatch accepts only the product
 * message type, and the holder looks up the product detail view. bindView passes that view the
 * current and previous message.
 */
package com.baidu.newbridge.communication.adapter.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.communication.activity.ChatActivity;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.communication.view.ProductsDetailLeftView;

/**
 * describe: 产品详情adapter
 */
public class ChatLeftProductDetailAdapter extends BaseChatViewAdapter {

    @Override
    public Object getViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new ProductViewHolder(convertView);
    }

    @Override
    public void bindView(BaseChatViewAdapter.ViewHolder holder, ChatListModel item, ChatListModel pre, View convertView, ViewGroup parent, int viewType) {
        final ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        // Binding is left entirely to the product view; this adapter reads no fields of the
        // message itself.
        productViewHolder.productDetailView.bind(item, pre);
    }

    @Override
    public int getLayoutId(int position, int viewType) {
        return R.layout.communication_product_detail_left_item;
    }

    @Override
    public boolean isMatch(ChatListModel model) {
        // The sender is not checked, so product messages from either side of the conversation
        // match this left-side renderer.
        return model.getMsgType() == ChatActivity.CHAT_TYPE_PRODUCT;
    }

    @Override
    public boolean onItemClick(Context context, ChatListModel model) {
        // No tap action runs; false is returned.
        return false;
    }

    public class ProductViewHolder extends BaseChatViewAdapter.ViewHolder {

        public ProductsDetailLeftView productDetailView;

        public ProductViewHolder(View convertView) {
            super(convertView);
            productDetailView = convertView.findViewById(R.id.product_detail);
        }

    }

}
