/*
 * Shows group sessions using the shared row binding plus an avatar built from the session's
 * picture URL and display name. Opening one is not supported, so a click only shows the
 * not-supported tip as a toast.
 */
package com.baidu.newbridge.communication.adapter.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.communication.model.SessionListModel;

/**
 * 群聊样式
 */
public class GroupChatViewAdapter extends BaseSessionViewAdapter {

    @Override
    public void bindItem(Object holder, SessionListModel model, View convertView,
                         ViewGroup parent, int viewType, int position) {
        // The common fields are bound first; the avatar is the only view this style adds.
        fillHolder(holder, model, convertView, parent, position);
        ViewHolder vh = (ViewHolder) holder;

        vh.headImage.showAvatar(model.getToUserPicUrl(), model.getDisplayName());
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(convertView);
    }

    @Override
    public void onItemClick(Context ctx, SessionListModel model) {
        ToastUtil.showLongToast(ctx.getResources().getString(R.string.not_support_tip));
    }

    @Override
    public int getLayoutId(int position, int viewType) {
        return R.layout.communication_listitem;
    }
}
