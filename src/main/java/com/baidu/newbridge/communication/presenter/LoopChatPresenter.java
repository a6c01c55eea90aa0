/*
 * Drives a chat screen by polling. A history loader fetches pages of older messages, and once the
 * first page has arrived a delayed polling task keeps fetching messages newer than the last seen
 * id. Both tasks parse JSON into models, recompute read flags from the server's read marker, and
 * hand messages to the base presenter's messageList and adapter. Outgoing text and images are
 * first shown as local placeholders registered with UploadDataManger and then sent; images are
 * compressed and uploaded before a send that carries the uploaded file info. refreshChat starts
 * the whole flow, and release cancels the polling task and the in-flight history request.
 */
package com.baidu.newbridge.communication.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.PrivacyManger;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.file.AppFileUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.communication.activity.ChatActivity;
import com.baidu.newbridge.communication.api.CommunicationRequest;
import com.baidu.newbridge.communication.api.QueryCustIdResult;
import com.baidu.newbridge.communication.model.AddCustModel;
import com.baidu.newbridge.communication.model.AddPhoneNumModel;
import com.baidu.newbridge.communication.model.ChatAssistModel;
import com.baidu.newbridge.communication.model.ChatDetailModel;
import com.baidu.newbridge.communication.model.ChatExtraModel;
import com.baidu.newbridge.communication.model.ChatFileInfo;
import com.baidu.newbridge.communication.model.ChatInquiryTipInfo;
import com.baidu.newbridge.communication.model.ChatListExtInfoModel;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.communication.model.ChatMsgBody;
import com.baidu.newbridge.communication.model.ChatPollModel;
import com.baidu.newbridge.communication.model.ChatSendModel;
import com.baidu.newbridge.communication.model.ChatXunWenInfo;
import com.baidu.newbridge.communication.model.ChatXunWenModel;
import com.baidu.newbridge.communication.model.IsAddCustModel;
import com.baidu.newbridge.communication.model.PrivateCallModel;
import com.baidu.newbridge.communication.model.SessionListModel;
import com.baidu.newbridge.communication.model.UploadTextData;
import com.baidu.newbridge.communication.utils.ChatGsonUtils;
import com.baidu.newbridge.communication.utils.Compress;
import com.baidu.newbridge.communication.utils.UploadDataManger;
import com.baidu.newbridge.net.BridgeRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.example.pollingmanager.thread.PollingManager;
import com.example.pollingmanager.thread.PollingRunnable;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class LoopChatPresenter extends BaseChatPresenter {

    /**
     * One loader instance is reused for every history page, so its loading flag can stop a second
     * page request from starting while one is still running.
     */
    private LoadHistoryMsgList historyLoader = new LoadHistoryMsgList();
    /**
     * Static, so every presenter instance starts, pauses, resumes and cancels its new-message
     * polling under this same PollingManager key.
     */
    private static String loopChatKey = "KEY_LOOP_NEW_CHAT";
    /**
     * Id of the first element of the last history page, sent as the anchor for the next older
     * page. While it is empty the next history load counts as the first page.
     */
    private String firstMsgId;
    /**
     * Id of the last element of the newest batch seen. It is the starting point for each
     * new-message poll and the id sent in read receipts.
     */
    private String lastMsgId;
    private ChatView view;
    private CommunicationRequest request;
    /**
     * Read-marker id last reported by the server. The read flags in markReadStatus and
     * updateReadMsgId are computed from this field.
     */
    private String readMsgId;
    private SessionListModel session;
    /**
     * Set to true by addContact or loadAddCustStatus. addPhoneNumber refuses to run while it is
     * false.
     */
    private boolean isContact = false;
    /**
     * Filled in by queryCustId from the first result returned.
     */
    private long custId;

    public LoopChatPresenter(Context context, SessionListModel session, ChatView chatView) {
        super(context, session, chatView.getListView());
        this.session = session;
        // The field starts out null, so a CommunicationRequest bound to this context is always
        // created here.
        if (request == null) {
            request = new CommunicationRequest(context);
        }
        this.view = chatView;
    }

    /**
     * 加入联系人
     */
    public void addContact() {
        // The loading dialog is hidden on every callback path, including the early return on a
        // null model.
        view.showLoadingDialog();
        request.addCustByPassportId(session.getToId(), new NetworkRequestCallBack<AddCustModel>() {
            @Override
            public void onSuccess(AddCustModel model) {
                view.hintLoadingDialog();
                // A null model returns without any toast, leaving the user with no feedback.
                if (model == null) {
                    return;
                }
                if (model.maxCount) {
                    ToastUtil.showToast("联系人数量已经最大值");
                    return;
                }
                // 添加失败
                if (!model.hasCust) {
                    ToastUtil.showToast("添加联系人失败，请稍候重试");
                    return;
                }
                // Marking the contact as added here is what lets addPhoneNumber proceed later, and
                // queryCustId then fetches the id that the contact button needs.
                isContact = true;
                view.showAddConstansNotice(false);
                ToastUtil.showToast("已添加至联系人");
                queryCustId();
            }

            @Override
            public void onFail(String errorMsg) {
                view.hintLoadingDialog();
                ToastUtil.showToast("添加联系人失败，请稍候重试");
            }
        });
    }

    /**
     * 恢复未发出去的消息
     */
    private void restoreUploadData() {
        // Unsent messages are kept per session id in UploadDataManger, so pending sends from an
        // earlier visit to this session can be shown again.
        final List<ChatListModel> list = UploadDataManger.getInstance()
                .getUploadList(session.getSessionId());
        if (list == null || list.size() == 0) {
            return;
        }
        // Points each pending item's presenter back at this instance before the items are
        // displayed.
        for (ChatListModel model : list) {
            UploadTextData data = model.getUploadTextData();
            if (data != null) {
                data.presenter = this;
            }
        }
        showMessages(list);
    }

    /**
     * 更新已读信息
     *
     * @param list
     */
    private boolean markReadStatus(List<ChatListModel> list, String readMsgId) {
        // Returns true only if at least one message's read flag actually changed, so callers can
        // skip a list refresh.
        boolean isChange = false;
        if (list == null || list.size() == 0) {
            return isChange;
        }
        // Each message's flag is recomputed from the stored readMsgId field with isMsgRead; the
        // readMsgId parameter itself is not read.
        for (ChatListModel model : list) {
            boolean isRead = isMsgRead(this.readMsgId, model.getMsgId());
            if (model.isRead() != isRead) {
                isChange = true;
            }
            model.setRead(isRead);
        }
        return isChange;
    }

    /**
     * 已读列表
     *
     * @param msgId
     * @return
     */
    private boolean updateReadMsgId(String msgId, boolean refresh) {
        // A null id leaves the stored marker untouched and reports no change.
        if (msgId == null) {
            return false;
        }
        // The new id is stored even when unchanged. The whole displayed list is only rescanned
        // when the id differs or refresh is true; with refresh false and an equal id, this returns
        // false without looping.
        boolean isChange = !msgId.equals(readMsgId);
        boolean isRefresh = false;
        this.readMsgId = msgId;
        if (isChange || refresh) {
            // Returns true only when some displayed message's read flag flips. For example, if
            // every flag already matches, this returns false even though the marker changed.
            for (ChatListModel model : messageList) {
                boolean isRead = isMsgRead(this.readMsgId, model.getMsgId());
                if (model.isRead() != isRead) {
                    isRefresh = true;
                }
                model.setRead(isRead);
            }
        }
        return isRefresh;
    }

    /**
     * 获取当前chat是否已读
     *
     * @param curMsgId
     * @param readMsgId
     * @return
     */
    private boolean isMsgRead(String curMsgId, String readMsgId) {
        // Parses both ids as numbers. For example, ("120", "100") gives true, ("90", "100") gives
        // false, a second argument of "-1" gives false, and any non-numeric id gives false after
        // the stack trace is printed. Local placeholders carry msgId "-1", so when the message id
        // is passed second, as both callers do, they always come out unread.
        try {
            long cur = Long.parseLong(curMsgId);
            long read = Long.parseLong(readMsgId);
            if (read == -1) {
                return false;
            }
            return cur >= read;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取辅助信息
     */
    public void loadAiAssist() {
        // A missing session makes this a silent no-op. The header is only refreshed when assist
        // data actually arrived.
        if (session == null) {
            return;
        }
        request.getChatAssist(session.getSessionId(), new NetworkRequestCallBack<ChatAssistModel>() {
            @Override
            public void onSuccess(ChatAssistModel chatAssistModel) {
                if (chatAssistModel != null) {
                    view.showAiCustomer(chatAssistModel);
                    updateHeader();
                }
            }
        });
    }

    /**
     * Fire-and-forget: the request is made without a callback, so neither success nor failure
     * reaches the view.
     */
    public void sendCustomMessage(String baiduId, String baiduAvatar,
                                  String baiduName,
                                  long time, String contentBody, long productId) {
        request.enterChat(baiduId, baiduAvatar, baiduName, time, contentBody, productId);
    }

    @Override
    public void quotePrice(final ChatListModel chatModel) {
        // Ask type 2 is the price-quote inquiry; sendInquiry later marks the tapped tip as clicked
        // for this type only.
        checkAndSendInquiry(2, chatModel);

    }

    /**
     * 生产一个消息
     *
     * @param time
     * @param content
     * @return
     */
    private ChatListModel buildChatMessage(long time, int msgType, String content, int status) {
        // Builds a local placeholder. msgId "-1" marks it as not yet accepted by the server, and
        // the real id replaces it after a successful send.
        final ChatListModel chatModel = new ChatListModel();
        chatModel.setFromId(session.getFromId());
        chatModel.setMsgId("-1");
        chatModel.setExtInfo(session.getExtInfo());
        chatModel.setMsgType(msgType);
        chatModel.setSessionId(session.getSessionId());
        chatModel.setSystemTime(time + "");
        chatModel.setToId(session.getToId());
        final ChatMsgBody chatMsgBody = new ChatMsgBody();
        // A status of 1 or 15 stores content as the message text. Any other status treats content
        // as a local file path inside a ChatFileInfo, which is how image placeholders show the
        // picked picture.
        if (status == 1) {
            chatMsgBody.setMsgBody(content);
        } else if (status == 15) {
            chatMsgBody.setMsgBody(content);
        } else {
            ChatFileInfo chatFileInfo = new ChatFileInfo();
            chatFileInfo.setFileLocalPath(content);
            chatMsgBody.setChatFileInfo(chatFileInfo);
        }
        chatModel.setMsgBody(chatMsgBody);
        chatModel.parserString(context);
        // The UploadTextData carries the send status, the content and the message type, so a
        // failed message can be retried from its own model.
        UploadTextData uploadTextData = new UploadTextData();
        uploadTextData.status = status;
        uploadTextData.presenter = this;
        uploadTextData.content = content;
        uploadTextData.msgType = msgType;
        chatModel.setUploadTextData(uploadTextData);
        return chatModel;
    }

    /**
     * 获取custId
     */
    public void queryCustId() {
        // The untyped callback's result is cast to a list of QueryCustIdResult. An empty or null
        // list leaves custId unchanged and shows no button.
        request.queryCustId(session.getToId(), new NetworkRequestCallBack() {
            @Override
            public void onSuccess(Object o) {
                ArrayList<QueryCustIdResult> result = (ArrayList<QueryCustIdResult>) o;
                if (result == null || result.size() == 0) {
                    return;
                }
                custId = result.get(0).id;
                view.showConstantBtn(custId);
            }
        });
    }

    /**
     * Searches the given batch first, then the already displayed list, and returns the first
     * message whose id matches; it returns null if neither list has one.
     */
    private ChatListModel findMessageById(List<ChatListModel> list, String currentReplyId) {
        if (list != null) {
            for (ChatListModel orderData : list) {
                if (StringUtil.isEqual(orderData.getMsgId(), currentReplyId)) {
                    return orderData;
                }
            }
        }
        if (messageList != null) {
            for (ChatListModel orderData : messageList) {
                if (StringUtil.isEqual(orderData.getMsgId(), currentReplyId)) {
                    return orderData;
                }
            }
        }
        return null;
    }

    /**
     * Cancels the shared polling task and the history loader's in-flight request; pausing alone,
     * as stopPolling does, keeps the task registered.
     */
    public void release() {
        PollingManager.getInstance().cancelTask(loopChatKey);
        historyLoader.onCancelled();
    }

    public void stopPolling() {
        PollingManager.getInstance().pauseTask(loopChatKey);
    }

    public void resumePolling() {
        // Returns while firstMsgId is still empty, the state before any history page with messages
        // has set it.
        if (TextUtils.isEmpty(firstMsgId)) {
            return;
        }
        PollingManager.getInstance().resumeTask(loopChatKey);
    }

    /**
     * 解析聊天消息
     *
     * @param chatMsg
     */
    private void parseMessages(List<ChatListModel> chatMsg) {
        // Prepares each fetched message for display by parsing its content and stamping the peer's
        // display name.
        if (chatMsg == null || chatMsg.size() == 0) {
            return;
        }
        for (ChatListModel model : chatMsg) {
            model.parserString(context);
            model.setToUserName(session.getDisplayName());
            // 处理回复消息
            if (model.getMsgType() == ChatActivity.CHAT_TYPE_PHONE_CARD || model.getMsgType() == ChatActivity.CHAT_TYPE_INQUIRY_CARD) {
                final ChatListExtInfoModel extInfoModel = model.getExtInfoModel();
                if (extInfoModel != null && extInfoModel.getReplyMsgId() > 0) {
                    final ChatListModel orderData = findMessageById(chatMsg,
                            String.valueOf(extInfoModel.getReplyMsgId()));
                    if (orderData != null) {
                        orderData.setReplied(true);
                    }
                }
            }
        }
    }

    /**
     * Loads one page of history per execution. The first page, taken while firstMsgId is empty,
     * also restores pending uploads, sends a read receipt and starts new-message polling.
     */
    public class LoadHistoryMsgList extends PollingRunnable<ChatDetailModel> {
        /**
         * True from the start of doWork until the network callback finishes; startHistoryPolling
         * checks it.
         */
        private boolean loading;
        /**
         * Handle of the current network call, kept so onCancelled and cancelRequest can abort it.
         */
        private BridgeRequest request;
        /**
         * Captured in doWork so onResult knows whether the page it handles was the first one.
         */
        private boolean firstPage;

        @Override
        public void onCancelled() {
            if (request != null) {
                request.cancel();
            }
        }

        @Override
        public void onMessage(Object errorMsg) {
            // Error payloads are always posted as Strings by doWork, so the cast holds.
            view.onLoadHistoryChatFail((String) errorMsg);
        }

        public void cancelRequest() {
            if (request != null) {
                request.cancel();
            }
        }

        @Override
        public void doWork(final PollingRunnable<ChatDetailModel> loopRunnable) {
            loading = true;
            long time = System.currentTimeMillis();
            // Page type "0" asks for the newest page; "1" asks for older messages relative to
            // firstMsgId.
            firstPage = TextUtils.isEmpty(firstMsgId);
            String pageType = "0";
            if (!firstPage) {
                pageType = "1";
            }
            // LoopChatPresenter.this.request reaches the CommunicationRequest, because this
            // class's own request field holds the returned BridgeRequest instead.
            request = LoopChatPresenter.this.request.getLatestChatHistory(context, session, firstMsgId, time, time,
                    pageType, new NetworkRequestCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            String sourceData = (String) o;
                            // The raw String response is parsed with ChatGsonUtils. A null model
                            // is still posted, so onResult runs and the view is told the load
                            // finished.
                            ChatDetailModel detailModel = ChatGsonUtils.fromJson(sourceData,
                                    ChatDetailModel.class);
                            if (detailModel != null) {
                                parseMessages(detailModel.getChatMsg());
                            }
                            postResult(detailModel);
                            // loading is cleared in both callbacks, after the result or error has
                            // been posted.
                            loading = false;
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            postMessage(errorMsg);
                            loading = false;
                        }
                    });
        }

        @Override
        public void onResult(ChatDetailModel chatDetailModel) {
            if (chatDetailModel != null) {
                if (firstPage) {
                    // Pending unsent messages are restored only once, when the first page arrives.
                    restoreUploadData();
                }
                boolean showAddNotice = false;
                int count = 0;
                if (chatDetailModel.getChatMsg() != null && !ListUtil.isEmpty(
                        chatDetailModel.getChatMsg())) {
                    showAddNotice = true;
                    // refresh is true so every displayed message's read flag is recomputed against
                    // the marker that came with this page.
                    updateReadMsgId(chatDetailModel.getReadMsgId(), true);
                    markReadStatus(chatDetailModel.getChatMsg(), chatDetailModel.getReadMsgId());
                    showMessages(chatDetailModel.getChatMsg());
                    if (firstPage) {
                        // Only the first page holds the newest messages, so only it sets
                        // lastMsgId, the polling start point, and sends the read receipt for it.
                        setLastMsgId(chatDetailModel.getChatMsg());
                        sendReadReceipt(lastMsgId);
                    }
                    // The first element's id becomes the anchor for the next older-page request.
                    setFirstMsgId(chatDetailModel.getChatMsg());
                    count = chatDetailModel.getChatMsg().size();
                    chatDetailModel.getChatMsg().clear();
                }
                // A first page with fewer than 15 messages hides the pull-for-more header. For
                // example, a first page of 10 hides it, a first page of 20 shows it, and any later
                // page shows it only if it held at least one message.
                if (firstPage && count < 15) {
                    view.onHeadViewShow(false);
                } else {
                    view.onHeadViewShow(showAddNotice);
                }
                setHasMore(showAddNotice);
                updateCount(count);
                if (firstPage) {
                    scrollToBottom();
                }
            }
            // Reported even when the model is null, so the view can always leave its loading
            // state.
            view.onLoadHistoryChatSuccess(null);
            if (firstPage) {
                // New-message polling starts only after the first page, so lastMsgId has been set
                // from real data before the first poll.
                startNewMsgPolling();
            }
        }

    }

    /**
     * 发送已读消息回执
     *
     * @param firstMsgId
     */
    public void sendReadReceipt(String firstMsgId) {
        // An empty id returns without a request. The current time is passed for both time
        // arguments.
        final long currentTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(firstMsgId)) {
            return;
        }
        request.markChatRead(session, firstMsgId, currentTime, currentTime,
                new NetworkRequestCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // Each successful receipt flips the read state.
                        setReadState(!getReadState());
                    }
                });
    }

    /**
     * One polling round: fetches messages newer than lastMsgId, updates read flags, and appends
     * only the messages that should appear.
     */
    public class LoadNewMsgList extends PollingRunnable<ChatPollModel> {

        private BridgeRequest request;

        @Override
        public void onResult(ChatPollModel chatPollModel) {
            if (view == null) {
                return;
            }
            if (chatPollModel == null) {
                return;
            }
            // Read-flag changes on messages already displayed and on the new batch are combined,
            // so one refresh covers both.
            boolean updateAdapter = updateReadMsgId(chatPollModel.getReadMsgId(), false);
            if (markReadStatus(chatPollModel.getChatMsg(), chatPollModel.getReadMsgId())) {
                updateAdapter = true;
            }
            // An empty batch leaves lastMsgId as it was, so the next poll asks from the same
            // point.
            setLastMsgId(chatPollModel.getChatMsg());
            // With no new messages, the list is only redrawn when some read flag changed.
            if (chatPollModel.getChatMsg() == null || chatPollModel.getChatMsg().size() == 0) {
                if (updateAdapter) {
                    refreshList();
                }
                return;
            }
            // A receipt is sent for the newest id in each non-empty batch before the batch is
            // appended.
            sendReadReceipt(lastMsgId);
            addMessages(chatPollModel.getChatMsg(), updateAdapter);
            chatPollModel.getChatMsg().clear();
        }

        @Override
        public void onMessage(Object errorMsg) {
            if (view != null) {
                view.onLoadNewChatFail((String) errorMsg);
            }
        }

        @Override
        public void doWork(PollingRunnable<ChatPollModel> loopRunnable) {
            final long currentTime = System.currentTimeMillis();
            // Each poll sends the current lastMsgId, which onResult advances after every non-empty
            // batch.
            request = LoopChatPresenter.this.request.pollChatMessages(context, session, lastMsgId, currentTime, currentTime,
                    new NetworkRequestCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            final String sourceString = (String) o;
                            final ChatPollModel chatDetailModel = ChatGsonUtils
                                    .fromJson(sourceString, ChatPollModel.class);
                            // Parsing happens on the network callback, so onResult receives
                            // messages that are already prepared for display.
                            if (chatDetailModel != null) {
                                parseMessages(chatDetailModel.getChatMsg());
                            }
                            postResult(chatDetailModel);
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            postMessage(errorMsg);
                        }
                    });
        }

        @Override
        public void onCancelled() {
            if (request != null) {
                request.cancel();
            }
        }
    }

    /**
     * 添加新的消息
     *
     * @param newList
     * @param isRead  已读状态是否有变化
     */
    private void addMessages(List<ChatListModel> newList, boolean isRead) {
        // An empty batch only redraws when read state changed.
        if (newList == null || newList.size() == 0) {
            if (isRead) {
                refreshList();
            }
            return;
        }
        boolean updateUI = false;
        for (ChatListModel model : newList) {
            final String extInfo = model.getExtInfo();
            if (!TextUtils.isEmpty(extInfo)) {
                final ChatExtraModel chatExtraModel = GsonHelper
                        .fromJson(extInfo, ChatExtraModel.class);
                // Messages whose extInfo parses to a chat flag of 2 with an audit result of 0 are
                // always added, even when they carry our own fromId.
                if (chatExtraModel != null && chatExtraModel.getChatFlag() == 2
                        && model.getMsgBody().getAuditResult() == 0) {
                    messageList.add(model);
                    updateUI = true;
                    continue;
                }
            }
            // Otherwise, messages from our own fromId are skipped, as are messages with a non-zero
            // audit result. For example, our own text echoed back by the poll is dropped; a peer
            // message with audit 0 is added.
            if (model.getFromId().equals(session.getFromId())
                    || model.getMsgBody().getAuditResult() != 0) {
                continue;
            }
            updateUI = true;
            messageList.add(model);
        }
        // A single refresh covers all additions in the batch as well as any read-state change.
        if (updateUI || isRead) {
            refreshList();
        }
    }

    public void startNewMsgPolling() {
        // A new LoadNewMsgList is scheduled with a one-second delay under the shared key on each
        // call.
        PollingManager.getInstance().startDelayed(loopChatKey, 1000L, new LoadNewMsgList());
    }

    public void startHistoryPolling() {
        // Drops the call while a history page is loading, so repeated pull-to-refresh gestures
        // cannot queue several loads of the same page.
        if (historyLoader.loading) {
            return;
        }
        PollingManager.getInstance().execute(historyLoader);
    }

    public void loadAddCustStatus() {
        request.isAddCust(session.getToId(), new NetworkRequestCallBack<IsAddCustModel>() {
            @Override
            public void onSuccess(IsAddCustModel isAddCustModel) {
                // Nothing happens for a null model or a detached view. "Not added" shows the
                // add-contact notice; "added" only sets isContact.
                if (isAddCustModel != null && !isAddCustModel.isAdd
                        && view != null) {
                    view.showAddConstansNotice(true);
                    updateHeader();
                } else if (isAddCustModel != null
                        && isAddCustModel.isAdd && view != null) {
                    isContact = true;
                }
            }
        });
    }

    public void loadPrivateCall() {
        request.requestPrivateCall(session.getToId(), new NetworkRequestCallBack<PrivateCallModel>() {
                    @Override
                    public void onSuccess(PrivateCallModel privateCallModel) {
                        // The call button is only shown when the model arrived and the view is
                        // still set.
                        if (privateCallModel != null) {
                            if (view != null) {
                                view.showCallBtn(privateCallModel);
                            }
                        }
                    }
                });
    }

    public void addPhoneNumber(long custId, String phoneNumber) {
        // This local check avoids a request when the peer is not yet a contact; the server may
        // still answer isAdd false with the same message.
        if (!isContact) {
            ToastUtil.showToast("请添加至联系人后再添加电话号码");
            return;
        }
        view.showLoadingDialog();
        request.addMobilePhone(custId, phoneNumber, new NetworkRequestCallBack<AddPhoneNumModel>() {

                    @Override
                    public void onSuccess(AddPhoneNumModel addPhoneNumModel) {
                        view.hintLoadingDialog();
                        if (addPhoneNumModel == null) {
                            return;
                        }
                        if (!addPhoneNumModel.isAdd) {
                            ToastUtil.showToast("请添加至联系人后再添加电话号码");
                            return;
                        }
                        if (addPhoneNumModel.hasMaxPhoneCount) {
                            ToastUtil.showToast("最多可添加四个电话号码");
                            return;
                        }
                        ToastUtil.showToast("添加成功");
                        // Reloading the private-call info after a successful add lets the call
                        // button pick up the new number.
                        loadPrivateCall();
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        view.hintLoadingDialog();
                        ToastUtil.showToast("添加失败");
                    }
                });
    }

    public void changeChatStatus(final int status) {
        if (session == null) {
            return;
        }
        request.changeChatStatus(session.getSessionId(), session.getFromId(),
                AccountUtils.getInstance().getUcId(), status,
                new NetworkRequestCallBack<Void>() {

                    // Only failure is reported to the view; success needs no action.
                    @Override
                    public void onFail(int errorNo, String message) {
                        super.onFail(errorNo, message);
                        view.changeChatStatusFailed();
                    }

                    @Override
                    public void onSuccess(Void aBoolean) {

                    }
                });
    }

    /**
     * 构建消息
     * 1. 文本
     * 2. 图片
     */
    public void sendMessage(int msgType, String content,
                            NetworkRequestCallBack<ChatSendModel> callBack) {
        // Types 1 and 15 go out as text and type 2 as a compressed image. Any other type does
        // nothing, and callBack is never called.
        switch (msgType) {
            case 1:
            case 15:
                sendTextMessage(msgType, content, callBack);
                break;
            case 2:
                compressAndSendImage(msgType, content, callBack);
                break;
        }
    }

    /**
     * 发送文本消息
     */
    private void sendTextMessage(final int msgType, final String content,
                                 final NetworkRequestCallBack<ChatSendModel> callBack) {
        final long time = System.currentTimeMillis();
        // Status 1 is used for every text type, so content is stored as message text.
        final ChatListModel chatModel = buildChatMessage(time, msgType, content, 1);
        addToView(chatModel);
        // Registering the placeholder with UploadDataManger before the request lets
        // restoreUploadData show it again if the screen is reopened mid-send.
        UploadDataManger.getInstance().addUpload(session.getSessionId(),
                chatModel);
        request.sendChatMessage(session, time,
                time, msgType, content, new NetworkRequestCallBack() {
                    private UploadTextData uploadTextData;

                    {
                        // The instance initializer captures the placeholder's upload state once,
                        // so every callback updates the same object the list item shows.
                        uploadTextData = chatModel.getUploadTextData();
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // Status 3 marks a failed send; retryMessage resends messages in that
                        // state.
                        uploadTextData.status = 3;
                        if (uploadTextData.getListener() != null) {
                            uploadTextData.getListener().onSendFailed(chatModel);
                        }
                        if (callBack != null) {
                            callBack.onFail(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // setReply(true) runs on any successful response, including a null model.
                        setReply(true);
                        ChatSendModel chatSendModel = (ChatSendModel) o;
                        if (chatSendModel != null) {
                            uploadTextData.status = 2;
                            if (uploadTextData.getListener() != null) {
                                uploadTextData.getListener().onSendSuccess(chatModel);
                            }
                            UploadDataManger.getInstance().updateUpload(session.getSessionId(),
                                    chatModel);
                            // The server id replaces the placeholder's "-1", so polling and
                            // read-flag checks can match the message by id.
                            chatModel.setMsgId(String.valueOf(chatSendModel.getMsgId()));
                            // A non-empty tip means the server returned a notice; it is shown and
                            // the placeholder is taken out of the list.
                            if (!TextUtils.isEmpty(chatSendModel.getTip())) {
                                ToastUtil.showToast(chatSendModel.getTip());
                                removeMessage(chatModel);
                            }
                        } else {
                            uploadTextData.status = 3;
                            if (uploadTextData.getListener() != null) {
                                uploadTextData.getListener().onSendFailed(chatModel);
                            }
                        }
                        // The caller's callback gets onSuccess even when the parsed model is null,
                        // so it must handle a null argument.
                        if (callBack != null) {
                            callBack.onSuccess(chatSendModel);
                        }
                    }
                });
    }

    @Override
    public void retryMessage(int msgType, final String content, ChatListModel chatModel) {
        // The failed entry is taken off the list first, because each retry path either re-adds
        // this model or builds a new one.
        messageList.remove(chatModel);
        UploadDataManger.getInstance().updateUpload(chatModel.getSessionId(), chatModel);
        if (msgType == ChatActivity.CHAT_TYPE_IMAGE) {
            // Status 6 means the upload itself failed, so the picture is compressed and uploaded
            // again from its original path. Status 3 means the upload succeeded but the send
            // failed, so only the send is repeated with the stored content.
            if (chatModel.getUploadTextData().status == 6) {
                compressAndSendImage(msgType, content, null);
            } else if (chatModel.getUploadTextData().status == 3) {
                resendMessage(chatModel, content, true);
            }
            return;
        }
        // Text retries go through sendMessage, which builds a new placeholder rather than reusing
        // this model.
        sendMessage(msgType, content, null);
    }

    /**
     * 重新发送消息
     */
    private void resendMessage(final ChatListModel chatModel, final String content,
                               boolean addView) {
        // When resending after a failure, the placeholder gets a fresh timestamp and status 1,
        // moves to the end of the list and is registered again as pending.
        if (addView) {
            chatModel.setSystemTime(String.valueOf(System.currentTimeMillis()));
            messageList.remove(chatModel);
            chatModel.getUploadTextData().status = 1;
            addToView(chatModel);
            UploadDataManger.getInstance().addUpload(session.getSessionId(),
                    chatModel);
        }
        // systemTime was written from a millisecond value, so it parses back to a number; the same
        // time is used for both request time arguments.
        final long time = Long.parseLong(chatModel.getSystemTime());
        // Message type 2 is fixed because this path only sends images whose file info was already
        // uploaded; content is that info as JSON.
        request.sendChatMessage(session, time, time,
                2, content, new NetworkRequestCallBack() {

                    private UploadTextData uploadTextData;

                    {
                        uploadTextData = chatModel.getUploadTextData();
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        uploadTextData.status = 3;
                        if (uploadTextData.getListener() != null) {
                            uploadTextData.getListener().onSendFailed(chatModel);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        setReply(true);
                        ChatSendModel chatSendModel = (ChatSendModel) o;
                        if (chatSendModel != null) {
                            uploadTextData.status = 2;
                            if (uploadTextData.getListener() != null) {
                                uploadTextData.getListener().onSendSuccess(chatModel);
                            }
                            // The message id is set before updateUpload here, so the stored
                            // pending record already carries the server id.
                            chatModel.setMsgId(String.valueOf(chatSendModel.getMsgId()));
                            UploadDataManger.getInstance().updateUpload(session.getSessionId(),
                                    chatModel);
                            if (!TextUtils.isEmpty(chatSendModel.getTip())) {
                                ToastUtil.showToast(chatSendModel.getTip());
                                removeMessage(chatModel);
                            }
                        } else {
                            uploadTextData.status = 3;
                            if (uploadTextData.getListener() != null) {
                                uploadTextData.getListener().onSendFailed(chatModel);
                            }
                        }
                    }
                });
    }

    public void checkAndSendInquiry(final int askType, final ChatListModel chatModel) {
        // The loading dialog covers the permission check; onFail only hides it, without a toast.
        view.showLoadingDialog();
        request.queryXunWen(session, askType,
                new NetworkRequestCallBack<ChatXunWenModel>() {
                    @Override
                    public void onSuccess(ChatXunWenModel chatXunWenModel) {
                        view.hintLoadingDialog();
                        if (chatXunWenModel == null) {
                            ToastUtil.showToast("服务异常");
                            return;
                        }
                        // When the server refuses the inquiry, its reason is shown as a toast and
                        // nothing is sent.
                        if (!chatXunWenModel.isCanSend()) {
                            ToastUtil.showToast(chatXunWenModel.getReason());
                            return;
                        }
                        sendInquiry(askType, chatModel);
                    }

                    @Override
                    public void onFail(int errno, String errorMsg) {
                        view.hintLoadingDialog();
                    }
                });
    }

    private void sendInquiry(final int askType, final ChatListModel chatModel) {
        final ChatXunWenInfo chatXunWenInfo = new ChatXunWenInfo();
        chatXunWenInfo.setAskType(askType);
        // The product name is taken from the tapped tip's system text when available, so a null
        // model or missing tip only leaves it unset.
        if (chatModel != null && chatModel.getMsgBody() != null) {
            final ChatInquiryTipInfo inquiryTipInfo = chatModel.getMsgBody()
                    .getInquiryTipInfo();
            if (inquiryTipInfo != null) {
                chatXunWenInfo.setProductName(inquiryTipInfo.getSysTipsText());
            }
        }
        // Ask type 1 sends the phone-number request text; every other type sends the
        // purchase-quote text.
        if (askType == 1) {
            chatXunWenInfo.setText("商家想询问您的电话，详细沟通采购需求");
        } else {
            chatXunWenInfo.setText("告诉我您想采购的需求，快速为您进行报价");
        }
        // The card is sent as a JSON payload through sendMessage, which decides by type whether
        // anything is actually sent.
        sendMessage(ChatActivity.CHAT_TYPE_XUN_CARD, GsonHelper.toJson(chatXunWenInfo), new NetworkRequestCallBack<ChatSendModel>() {
            @Override
            public void onSuccess(ChatSendModel chatSendModel) {
                // After a successful price-quote send, the originating tip is marked clicked and
                // the list redrawn so it shows as used.
                if (askType == 2 && chatModel != null && chatModel.getMsgBody() != null
                        && chatModel.getMsgBody().getInquiryTipInfo() != null) {
                    chatModel.getMsgBody().getInquiryTipInfo().setClick(true);
                    refreshList();
                }
            }
        });
    }

    private void removeMessage(ChatListModel chatModel) {
        // The adapter is notified only when the model was actually in the list.
        if (messageList.remove(chatModel)) {
            adapter.notifyDataSetChanged();
        }
    }

    private void compressAndSendImage(final int msgType, final String content,
                                      final NetworkRequestCallBack<ChatSendModel> callBack) {
        final long time = System.currentTimeMillis();
        // Status 7 stores content as the local file path, so the placeholder can show the picture
        // before it is uploaded.
        final ChatListModel chatModel = buildChatMessage(time, msgType, content, 7);
        addToView(chatModel);
        UploadDataManger.getInstance().addUpload(session.getSessionId(), chatModel);
        // The compressed copy goes to a new file and is limited to 1280×720; the callback hands
        // over the output path.
        String compressPath = AppFileUtils.createCompressFile().getAbsolutePath();
        Compress compress = new Compress(context);
        compress.setMaxWidth(1280);
        compress.setMaxHeight(720);
        compress.compress(content, compressPath, new Compress.OnCompressCallBack() {
            @Override
            public void callback(String path) {
                uploadImage(chatModel, path, time);
            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadImage(final ChatListModel chatModel, String path, long time) {
        // An empty path means compression produced no file, so the placeholder is dropped from the
        // list and the user is asked to pick again.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showToast("请重新选择图片");
            messageList.remove(chatModel);
            adapter.notifyDataSetChanged();
            return;
        }
        request.sendImageMessage(session, path, time,
                new NetworkRequestCallBack() {

                    private UploadTextData uploadTextData;

                    {
                        uploadTextData = chatModel.getUploadTextData();
                    }

                    @Override
                    public void onProgress(long prog, long total, float percent) {
                        // Each progress tick keeps the status at 7 and forwards the percentage to
                        // the list item's listener.
                        uploadTextData.status = 7;
                        if (uploadTextData.getListener() != null) {
                            uploadTextData.getListener().onUploadProgress(chatModel, percent);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // Status 6 marks an upload failure, which retryMessage answers by
                        // compressing and uploading again.
                        uploadTextData.status = 6;
                        if (uploadTextData.getListener() != null) {
                            uploadTextData.getListener().onUploadError(chatModel);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        ChatFileInfo info = (ChatFileInfo) o;
                        uploadTextData.status = 5;
                        if (uploadTextData.getListener() != null) {
                            uploadTextData.getListener().onUploadComplete(chatModel);
                        }
                        Gson gson = new Gson();
                        // The JSON is built before the local path is copied into info, so the
                        // content sent holds the server's file info without the device path.
                        String content = gson.toJson(info);
                        info.setFileLocalPath(chatModel.getMsgBody().getChatFileInfo()
                                .getFileLocalPath());
                        // The model keeps the server's file info together with the local path, so
                        // the picture can still be shown from the device file.
                        chatModel.getMsgBody().setChatFileInfo(info);
                        // The uploaded JSON is stored on the upload data, so a later send failure
                        // can resend it without uploading again.
                        uploadTextData.content = content;
                        // addView is false because the placeholder is already displayed and
                        // registered.
                        resendMessage(chatModel, content, false);
                        PrivacyManger.getInstance().postSimpleEvent("picture", 1);
                    }
                });
    }

    /**
     * Takes the last element's id; a null or empty list leaves lastMsgId unchanged.
     */
    public void setLastMsgId(ArrayList<ChatListModel> chatMsgBeanList) {
        if (chatMsgBeanList == null || chatMsgBeanList.size() == 0) {
            return;
        }
        final ChatListModel chatMsgBean = chatMsgBeanList.get(chatMsgBeanList.size() - 1);
        lastMsgId = chatMsgBean.getMsgId();
    }

    /**
     * Takes the first element's id; a null or empty list sets it to "0", which is no longer empty,
     * so the next history load counts as a later page.
     */
    public void setFirstMsgId(ArrayList<ChatListModel> chatMsgBeanList) {
        if (chatMsgBeanList == null || chatMsgBeanList.size() == 0) {
            firstMsgId = "0";
            return;
        }
        final ChatListModel chatMsgBean = chatMsgBeanList.get(0);
        firstMsgId = chatMsgBean.getMsgId();
    }

    /**
     * 刷新
     */
    public void refreshChat() {
        // Each call below starts its own request independently; the history load is the one that
        // eventually starts new-message polling.
        if (session == null) {
            return;
        }
        view.showLoadingView();
        loadAiAssist();
        startHistoryPolling();
        loadAddCustStatus();
        loadPrivateCall();
        queryCustId();
    }

}
