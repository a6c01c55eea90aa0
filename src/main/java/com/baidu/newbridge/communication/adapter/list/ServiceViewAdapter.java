/*
 * Shows service-account sessions: bindItem adds the avatar, the formatted last message and an
 * optional badge icon to the shared binding. A click routes to the service chat page with the
 * session model and waits for a result. updateReadState uses that result to clear the session's
 * unread count in the owning list and redraw it.
 */
package com.baidu.newbridge.communication.adapter.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.AImageView;
import com.baidu.newbridge.communication.model.SessionExtData;
import com.baidu.newbridge.communication.model.SessionListModel;
import com.baidu.newbridge.utils.tracking.TrackUtil;

/**
 * 服务号样式适配
 */
public class ServiceViewAdapter extends BaseSessionViewAdapter {

    @Override
    public void bindItem(Object holder, SessionListModel model, View convertView,
                         ViewGroup parent, int viewType, int position) {
        fillHolder(holder, model, convertView, parent, position);
        ViewHolder vh = (ViewHolder) holder;

        vh.headImage.showAvatar(model.getToUserPicUrl(), model.getDisplayName());
        vh.lastMsgView.setText(model.getSpannableString());

        SessionExtData sessionExtData = model.getSessionExtData();
        // The badge shows only when the session has extension data with a non-empty icon URL.
        // Otherwise it is hidden, so a recycled row does not keep another session's badge.
        if (sessionExtData != null && !TextUtils.isEmpty(sessionExtData.getBadgeIcon())) {
            vh.badgeImage.setDefaultImg(null);
            vh.badgeImage.setImageURI(sessionExtData.getBadgeIcon());
            vh.badgeImage.setVisibility(View.VISIBLE);
        } else {
            vh.badgeImage.setVisibility(View.GONE);
        }
    }

    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int viewType) {
        return new ViewHolder(convertView);
    }

    @Override
    public void onItemClick(Context ctx, SessionListModel model) {
        BARouterModel barModel = new BARouterModel("chat");
        barModel.setPage("service");
        barModel.addParams("data", model);
        // Only the returned intent is used; the result code is ignored.
        BARouter.routeForResult(ctx, barModel, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent intent) {
                updateReadState(intent);
            }
        });
        TrackUtil.trackApiEvent("app_30930", "service_list_click");
        TrackUtil.trackEvent("message_tab","服务号点击");
    }

    /**
     * 更新会话已读取状态
     */
    public final void updateReadState(Intent intent) {
        // A null intent, or an INTENT_READ_STATE flag that is missing or false, leaves the list
        // untouched.
        if (intent == null) {
            return;
        }
        boolean read = intent.getBooleanExtra("INTENT_READ_STATE", false);
        SessionListModel model = (SessionListModel) intent.getSerializableExtra("data");
        if (!read) {
            return;
        }
        boolean isRefresh = false;
        // Matches the session id against the list's current rows. The first match gets an unread
        // count of 0 and the loop stops, and refresh runs only if a match was found.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            SessionListModel item = (SessionListModel) listAdapter.getItem(i);
            if (!item.getSessionId().equals(model.getSessionId())) {
                continue;
            }
            if (read) {
                item.setUnreadCount(0);
                isRefresh = true;
            }
            break;
        }
        if (isRefresh) {
            refresh();
        }
    }

    public class ViewHolder extends BaseSessionViewAdapter.ViewHolder {

        public AImageView badgeImage;

        public ViewHolder(View convertView) {
            super(convertView);
            badgeImage = (AImageView) convertView.findViewById(R.id.badge_img_iv);

            // The title colour is set once, when the holder is built; fillHolder never resets it,
            // so it stays with the row when the row is recycled.
            titleView.setTextColor(Color.parseColor("#0068FE"));
        }
    }

    @Override
    public int getLayoutId(int position, int viewType) {
        return R.layout.communication_service_item;
    }
}
