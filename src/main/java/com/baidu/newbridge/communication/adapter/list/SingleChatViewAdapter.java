/*
 * Binds one-to-one chat rows in the session list, opens the chat screen when a row is tapped, and
 * applies the chat screen's result back to the list. bindItem fills the shared row parts through
 * fillHolder, then sets the avatar, the last-message text and a draft marker. onItemClick routes
 * to the "chat" module with the session model and hands the returned Intent to handleChatResult.
 * That method either removes a contact's sessions or patches the matching row, re-sorts it if
 * needed, and redraws the list once at the end.
 */
package com.baidu.newbridge.communication.adapter.list;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.communication.model.SessionListModel;
import com.baidu.newbridge.communication.utils.DraftData;
import com.baidu.newbridge.communication.utils.DraftManager;
import com.baidu.newbridge.contact.model.ContactDetailModel;
import com.baidu.newbridge.utils.tracking.TrackUtil;

/**
 * 单聊 视图层
 */

public class SingleChatViewAdapter extends BaseSessionViewAdapter {

    @Override
    public int getLayoutId(int viewType, int position) {
        return R.layout.communication_listitem;
    }

    @Override
    public void bindItem(Object itemHolder, SessionListModel model, View layout, ViewGroup parent, int viewType, int position) {
        // The shared row fields are filled first; the cast below assumes createViewHolder made
        // this holder.
        fillHolder(itemHolder, model, layout, parent, position);
        ViewHolder viewHolder = (ViewHolder) itemHolder;
        viewHolder.headImage.showAvatar(model.getToUserPicUrl(), model.getDisplayName());
        String draftStr = model.getDraft();
        viewHolder.lastMsgView.setText(model.getSpannableString());
        // The draft marker view may be absent from the layout, so it is null-checked; it shows
        // only when the session has a non-empty draft.
        if (viewHolder.wordHitView != null) {
            if (TextUtils.isEmpty(draftStr)) {
                viewHolder.wordHitView.setVisibility(View.GONE);
            } else {
                viewHolder.wordHitView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public Object createViewHolder(int viewType, View layout, ViewGroup parent, int position) {
        return new ViewHolder(layout);
    }

    @Override
    public void onItemClick(final Context context, SessionListModel model) {
        // Unsupported sessions show a toast and never reach the router.
        if (model.isNotSupport()){
            ToastUtil.showToast(context.getResources().getString(R.string.not_support_tip));
            return;
        }
        BARouterModel barModel = new BARouterModel();
        barModel.setModuleName("chat");
        barModel.addParams("data", model);
        // The result callback ignores resultCode and passes only the returned Intent to
        // handleChatResult.
        BARouter.routeForResult(context, barModel, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                handleChatResult(data);
            }
        });
        TrackUtil.trackEvent("message_tab", "会话列表点击");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public final void handleChatResult(Intent data) {
        if (data == null) {
            return;
        }
        boolean isRefresh = false;
        // The edit flag defaults to true, so a row is removed only when the chat screen explicitly
        // sent false together with a contact detail.
        boolean isEdit = data.getBooleanExtra("extrasContactEditResult", true);
        ContactDetailModel contactDetailModel = (ContactDetailModel) data.getSerializableExtra("extrasContactDetailResult");
        if (!isEdit && contactDetailModel != null) {//删除好友
            ((SessionListAdapter) listAdapter).removeByToId(contactDetailModel.getPassportId());
        } else {
            boolean isRead = data.getBooleanExtra("INTENT_READ_STATE", false);
            boolean isReply = data.getBooleanExtra("INTENT_REPLY", false);
            String name = data.getStringExtra("extrasContactNameResult");
            SessionListModel sessionListModel = (SessionListModel) data.getSerializableExtra("data");
            // Compares the draft now stored for this session with the draft the returned model
            // carried.
            String draft = DraftManager.getInstance().getDraftValue(sessionListModel.getSessionId());
            // A row is searched only if something changed. For example, a stored draft "hi"
            // against a model draft of null counts as a change, while null against null does not.
            if ((draft == null && sessionListModel.getDraft() != null)
                    || (draft != null && !draft.equals(sessionListModel.getDraft()))
                    || isRead || !TextUtils.isEmpty(name) || isReply) {
                // Rows whose session id is null are skipped, and the loop stops at the first row
                // with the same session id.
                for (int i = 0; i < listAdapter.getCount(); i++) {
                    SessionListModel model = (SessionListModel) listAdapter.getItem(i);
                    if (model.getSessionId() != null && model.getSessionId().equals(sessionListModel.getSessionId())) {
                        if (isReply) {
                            isRefresh = true;
                            model.setNoReply(false);
                            sessionListModel.setNoReplyNum(0);
                        }
                        if (isRead) {//设置已读
                            isRefresh = true;
                            model.setUnreadCount(0);
                        }
                        // Same draft test as above, repeated per row. The text is re-parsed so the
                        // row shows the new draft.
                        if ((draft == null && sessionListModel.getDraft() != null)
                                || (draft != null && !draft.equals(sessionListModel.getDraft()))) {
                            isRefresh = true;
                            model.setDraft(draft);
                            model.parserString(context);
                            DraftData draftData = DraftManager.getInstance().getDraft(sessionListModel.getSessionId());
                            // Only a non-empty saved draft moves the row: its save time becomes
                            // the sort score before onSort is called.
                            if (draftData != null && !TextUtils.isEmpty(draftData.getValue())) {
                                model.setSortedScore(draftData.getTime());
                                onSort(model);
                            }
                        }
                        if (!TextUtils.isEmpty(name)) {//修改备注
                            model.setDisplayName(name);
                            isRefresh = true;
                        }
                        break;
                    }
                }
            }
        }
        // Every change above only sets the flag, so the list is redrawn once however many fields
        // changed.
        if (isRefresh) {
            refresh();
        }
    }
}
