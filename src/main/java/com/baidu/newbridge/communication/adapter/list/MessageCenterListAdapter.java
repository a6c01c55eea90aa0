package com.baidu.newbridge.communication.adapter.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.commonkit.util.ToastUtil;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.communication.model.MessageCenterModel;
import com.baidu.newbridge.mine.msgcenter.api.MessageCenterCallApi;
import com.baidu.newbridge.mine.msgcenter.api.MessageRequest;
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerItemModel;
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerListModel;
import com.baidu.newbridge.mine.msgcenter.model.MsgType;
import com.baidu.newbridge.mine.set.api.NameCardInfoRequest;
import com.baidu.newbridge.mine.set.model.ConfigModel;
import com.baidu.newbridge.mine.subaccount.per.SubPermissionManger;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.function.BaiduTrack;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.baidu.newbridge.utils.user.AccountUtils;

import java.util.ArrayList;

/**
 * Lists message-center categories. Each row shows either its unread count or its subtitle, and a
 * tap routes by message type. context and models must be non-null before the adapter is used,
 * since binding and getItemCount read them without checks.
 */
public class MessageCenterListAdapter extends RecyclerView.Adapter {

    private Context context;

    private ArrayList<MessageCenterModel> models;

    public MessageCenterListAdapter(Context context, ArrayList<MessageCenterModel> models) {
        this.context = context;
        this.models = models;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from inflateViewHolder, so this cast holds for all view types.
        bindItemView((RecyclerViewHolder) holder, position);
    }

    @NonNull
    public RecyclerViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent ignores the row root's width and height attributes, so the
        // layout manager's default params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.communication_message_center_list_item, null);
        return new RecyclerViewHolder(view);
    }

    public void bindItemView(@NonNull RecyclerViewHolder holder, int position) {
        final MessageCenterModel messageModel = models.get(position);
        holder.icon.setImageResource(messageModel.getImgRes());
        holder.titleView.setText(messageModel.getMainTitle());
        // Daily report and card rows show the unread title alone. Other types put the count in
        // front of it, so 3 unread shows "3" directly followed by the title text.
        if (messageModel.getUnRead() > 0) {
            holder.unreadBadge.setVisibility(View.VISIBLE);
            if (messageModel.getMsgType() == MsgType.BLKMessageType_DataDaily.getId()) {
                holder.contentView.setText(messageModel.getUnReadTitle());
            } else if (messageModel.getMsgType() == MsgType.BLKMessageType_Card.getId()) {
                holder.contentView.setText(messageModel.getUnReadTitle());
            } else {
                holder.contentView.setText(messageModel.getUnRead() + messageModel.getUnReadTitle());
            }
        } else {
            // Both branches set badge visibility and content text, because holders are reused and
            // must not keep an earlier row's state.
            holder.unreadBadge.setVisibility(View.GONE);
            holder.contentView.setText(messageModel.getSubTitle());
        }
        // The listener captures this row's model, and each rebind installs a new listener for the
        // new model.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sub accounts are stopped with a toast before any request is made. The early
                // return also skips click tracking.
                if (messageModel.getMsgType() == MsgType.BLKMessageType_Card.getId()) {
                    if (AccountUtils.getInstance().isSubAccount()) {
                        ToastUtil.showLongToast("子账号不能查看我的名片，请使用主账号查看");
                        return;
                    }
                    showNameCard(context, messageModel.getMsgType());
                    // Unread is cleared locally at once, before the request answers, and the whole
                    // list is rebound.
                    messageModel.setUnRead(0);
                    notifyDataSetChanged();
                } else if (messageModel.getMsgType() == MsgType.BLKMessageType_DataDaily.getId()) {
                    // The daily report needs this named sub-account permission. Returning here
                    // also skips click tracking.
                    if (!SubPermissionManger.hasPermission("func_b2b_sub_acct_daily")) {
                        ToastUtil.showLongToast("当前子账号没有权限查看数据日报，请联系主账号开通");
                        return;
                    }

                    openDailyReport(context);
                    messageModel.setUnRead(0);
                    notifyDataSetChanged();
                } else {
                    // Every other type opens the generic message list for that type. Its unread
                    // count is not cleared here.
                    BARouterModel routerModel = new BARouterModel();
                    routerModel.setModuleName("MESSAGE_CENTER");
                    routerModel.addParams("INTENT_MSGTYPE", messageModel.getMsgType());
                    BARouter.route(context, routerModel);
                }
                // Only the types listed in trackMessageClick are reported. Card clicks reach here
                // but match none of them.
                trackMessageClick(messageModel.getMsgType());
            }
        });
    }

    /**
     * The progress dialog is shown and later hidden only when the context is a BaseFragActivity.
     */
    private void showNameCard(final Context context, final int msgType) {
        if (context instanceof BaseFragActivity) {
            ((BaseFragActivity) context).showDialog("");
        }
        TrackUtil.trackEvent("app_30313", "name_card_click");
        new NameCardInfoRequest(context).requestConfig(new NetworkRequestCallBack() {
            @Override
            public void onSuccess(Object configModel) {
                handleConfig((ConfigModel) configModel);
            }

            public void handleConfig(ConfigModel configModel) {
                // The dialog is dismissed first, so it closes even when the response carries no
                // card URL.
                if (context instanceof BaseFragActivity) {
                    ((BaseFragActivity) context).dismissDialog();
                }
                // Without a card URL nothing opens and the message is not reported as read.
                if (configModel == null || configModel.wxcard == null || configModel.wxcard.my == null || TextUtils.isEmpty(configModel.wxcard.my.url)) {
                    return;
                }
                String url = configModel.wxcard.my.url;
                BARouterModel model = new BARouterModel();
                model.setModuleName("h5");
                model.addParams("INTENT_TITLE", "我的名片");
                model.addParams("INTENT_URL", url);
                model.addParams("INTENT_HEAD", true);
                model.addParams("INTENT_MSG_TYPE", msgType);

                BARouter.route(context, model);
                // Read status is reported only after a URL was found and the page was routed. No
                // callback is passed.
                new MessageCenterCallApi(context).markAllRead(msgType, null);
            }
        });
    }

    private void openDailyReport(final Context context) {
        if (context instanceof BaseFragActivity) {
            ((BaseFragActivity) context).showDialog("");
        }

        MessageRequest request = new MessageRequest(context);
        // The type id as text for the list request. It is turned back into an int for the no-data
        // route.
        final String msgTypeId = String.valueOf(MsgType.BLKMessageType_DataDaily.getId());
        request.getInquiryManagerList(msgTypeId, 1, 1, "", new NetworkRequestCallBack() {
            @Override
            public void onSuccess(Object msgListModel) {
                handleMsgList((InquiryManagerListModel) msgListModel);
            }

            public void handleMsgList(InquiryManagerListModel msgListModel) {
                if (context instanceof BaseFragActivity) {
                    ((BaseFragActivity) context).dismissDialog();
                }
                // A missing or empty list falls back to the message list, flagged as having no
                // data. No read report is sent in that case.
                if (msgListModel == null || msgListModel.getMsgList() == null || msgListModel.getMsgList().size() == 0) {
                    BARouterModel model = new BARouterModel();
                    model.setModuleName("MESSAGE_CENTER");
                    model.addParams("INTENT_MSGTYPE", Integer.valueOf(msgTypeId));
                    model.addParams("INTENT_MSG_NO_DATA", true);
                    BARouter.route(MessageCenterListAdapter.this.context, model);

                } else {
                    // Only the first entry is opened, and it must be an InquiryManagerItemModel.
                    final InquiryManagerItemModel itemModel = (InquiryManagerItemModel) msgListModel.getMsgList().get(0);
                    BARouterModel model = new BARouterModel();
                    model.setModuleName("h5");
                    model.addParams("INTENT_URL", itemModel.getMsgContent().getUrl());
                    model.addParams("INTENT_TITLE", "爱采购数据日报");
                    model.addParams("INTENT_HEAD", true);
                    model.addParams("INTENT_TRACE_PAGEID", "app_30305");
                    model.addParams("INTENT_TRACE_EVENTKEY", "daily_data_detail");

                    // The help link and its right-hand title are added only when the cached config
                    // holds a non-empty help URL.
                    ConfigModel configModel = (ConfigModel) DataManger.getInstance().load(ConfigModel.class);
                    if (configModel != null && configModel.diaryhelp != null && !TextUtils.isEmpty(configModel.diaryhelp.url)) {
                        model.addParams("INTENT_HELP_URL", configModel.diaryhelp.url);
                        model.addParams("INTENT_RIGHT_TITLE", "帮助");
                    }
                    BARouter.route(context, model);
                    new MessageCenterCallApi(context).markAllRead(MsgType.BLKMessageType_DataDaily.getId(), null);
                }
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                if (context instanceof BaseFragActivity) {
                    ((BaseFragActivity) context).dismissDialog();
                }
            }
        });
    }

    /**
     * Each listed type sends two tracking events. Types not listed here send nothing.
     */
    private void trackMessageClick(int msgType) {
        if (msgType == MsgType.BLKMessageType_DirectEnquiry.getId()) {
            TrackUtil.trackEvent("app_30302", "direct_enquiry");
            BaiduTrack.trackClick(context, "e1891d8a94aad2fc");
        } else if (msgType == MsgType.BLKMessageType_IntelligenceMatch.getId()) {
            TrackUtil.trackEvent("app_30303", "intelligence_match");
            BaiduTrack.trackClick(context, "6b14af45aa8994f1");
        } else if (msgType == MsgType.BLKMessageType_MissCalls.getId()) {
            BaiduTrack.trackClick(context, "b1ed9a0fcbf0062c");
            TrackUtil.trackEvent("app_30304", "miscall");
        } else if (msgType == MsgType.BLKMessageType_DataDaily.getId()) {
            TrackUtil.trackEvent("app_30305", "daily_data");
            BaiduTrack.trackClick(context, "e7e8e9f04bd46a86");
        }
    }

    @Override
    public int getItemCount() {
        // models must be non-null here.
        return models.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView unreadBadge;
        public TextView titleView;
        public TextView contentView;

        /**
         * Each id must exist in the row layout. Otherwise findViewById leaves that field null and
         * binding would fail.
         */
        public RecyclerViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.message_center_img);
            unreadBadge = itemView.findViewById(R.id.message_unread_count);
            titleView = itemView.findViewById(R.id.message_center_title);
            contentView = itemView.findViewById(R.id.message_center_content);
        }
    }
}
