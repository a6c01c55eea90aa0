/*
 * Loads a service account's history in pages of 20 through CommunicationRequest and shows it with
 * the list handling of BaseChatPresenter. firstMsgId is the cursor for the next older page. The
 * loading flag lets only one request run at a time. Call loadData first, because loadHistory does
 * nothing until a page has set firstMsgId. Only the first page marks the newest message read, and
 * a successful mark sets the inherited readState.
 */
package com.baidu.newbridge.communication.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.newbridge.communication.api.CommunicationRequest;
import com.baidu.newbridge.communication.model.ChatDetailModel;
import com.baidu.newbridge.communication.model.ChatListModel;
import com.baidu.newbridge.communication.model.SessionListModel;
import com.baidu.newbridge.communication.utils.ChatGsonUtils;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.ArrayList;

/**
 * The messages of a service account: read only, newest page first, older pages when the list is
 * scrolled to its top. Opening the page marks them read.
 */
public class ServicePresenter extends BaseChatPresenter {

    private static final int PAGE_SIZE = 20;

    private final SessionListModel session;
    private final ServiceListView view;
    private final CommunicationRequest request;
    /**
     * The id of the oldest message shown; it stays null until a non-empty page arrives.
     */
    private String firstMsgId;
    /**
     * Set while a request is out; a load call made meanwhile is dropped, not queued.
     */
    private boolean loading;

    public ServicePresenter(Context context, SessionListModel session, ServiceListView view) {
        super(context, session, view.getListLayout());
        this.session = session;
        this.view = view;
        this.request = new CommunicationRequest(context);
    }

    /**
     * The newest page.
     */
    public void loadData() {
        // Resets the cursor and the list so the newest page replaces everything shown.
        firstMsgId = null;
        messageList.clear();
        view.showPageLoadingView();
        load(true);
    }

    /**
     * The page before the oldest message shown.
     */
    public void loadHistory() {
        if (TextUtils.isEmpty(firstMsgId)) {
            return;
        }
        load(false);
    }

    private void load(final boolean firstPage) {
        if (loading) {
            return;
        }
        loading = true;
        long time = System.currentTimeMillis();
        // The first page sends an empty cursor and "0"; older pages send the cursor and "1". Both
        // time arguments are the current time.
        request.getChatHistory(context, session, firstPage ? "" : firstMsgId, time, time,
                firstPage ? "0" : "1", PAGE_SIZE, new NetworkRequestCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // Cleared before parsing, so a bad response does not block the next load.
                        // A parse failure returns null, which gives a count of 0.
                        loading = false;
                        ChatDetailModel model = ChatGsonUtils.fromJson((String) o, ChatDetailModel.class);
                        ArrayList<ChatListModel> list = model == null ? null : model.getChatMsg();
                        int count = list == null ? 0 : list.size();
                        if (count > 0) {
                            for (ChatListModel item : list) {
                                item.parserString(context);
                            }
                            // The page is taken as oldest first: item 0 becomes the next cursor,
                            // and the last item is the one marked read.
                            firstMsgId = list.get(0).getMsgId();
                            showMessages(list);
                            if (firstPage) {
                                markRead(list.get(count - 1).getMsgId());
                            }
                        }
                        // Only a full page suggests more history. 20 items keeps the header and
                        // history loading on; 19 turns both off.
                        listView.setHeaderVisible(count >= PAGE_SIZE);
                        setHasMore(count >= PAGE_SIZE);
                        if (firstPage) {
                            view.setPageLoadingViewGone();
                            scrollToBottom();
                            view.onLoadSuccess();
                        } else {
                            // count rows were inserted on top, so position count is the row that
                            // was first before and stays in view.
                            updateCount(count);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        loading = false;
                        // A failed older page changes nothing shown; only the first page shows the
                        // error view.
                        if (firstPage) {
                            view.showPageErrorView(errorMsg);
                        }
                    }
                });
    }

    private void markRead(String msgId) {
        long time = System.currentTimeMillis();
        // Only success is handled; if the mark fails, readState keeps its earlier value.
        request.markChatRead(session, msgId, time, time, new NetworkRequestCallBack() {
            @Override
            public void onSuccess(Object o) {
                setReadState(true);
            }
        });
    }

    /**
     * A service account's messages carry no inquiry tip.
     */
    @Override
    public void quotePrice(ChatListModel model) {
    }

    /**
     * Nothing is sent from a service account's page.
     */
    @Override
    public void retryMessage(int msgType, String content, ChatListModel model) {
    }
}
