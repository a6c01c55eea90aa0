/*
 * Drives a paged message list for one message type. The constructor installs the inner loader on
 * the view's list control, and start() sets the empty text for the type and asks for page 1. The
 * list control then calls back into loadPage, which requests the page through MessageRequest with
 * the constant 10. The lastDataTime cursor is shared state: each non-null response replaces it,
 * and every later page request sends it. createAdapter picks one of two adapter classes by an A/B
 * test flag and wires the delete and click listeners. The adapter it stores is what addMessage,
 * deleteItem and the read-marking click handler act on.
 */
package com.baidu.newbridge.mine.msgcenter.presenter;

import android.content.Context;

import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.customui.listview.page.IPageListAdapter;
import com.baidu.crm.customui.listview.page.OnPageDataListener;
import com.baidu.newbridge.mine.msgcenter.adapter.BaseMsgListAdapter;
import com.baidu.newbridge.mine.msgcenter.adapter.MessageCenterListAdapter;
import com.baidu.newbridge.mine.msgcenter.api.MessageRequest;
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerItemModel;
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerListModel;
import com.baidu.newbridge.mine.msgcenter.model.MsgType;
import com.baidu.newbridge.mine.oldmsg.adapter.OldMessageCenterListAdapter;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.List;

/**
 * 消息中心
 */

public class MessageCenterListPresenterImpl implements MessageCenterListContract.MsgListPresenter {

    /**
     * Every use except the two callbacks in deleteItemListener checks this for null first.
     */
    public MessageCenterListContract.MsgListView view;
    /**
     * Stays null until the list control calls createAdapter, so addMessage, deleteItem and the
     * click-time redraw do nothing before then.
     */
    public BaseMsgListAdapter msgAdapter;
    /**
     * Starts empty and is overwritten by each non-null page response. refreshList does not reset
     * it, so page 1 of a refresh sends whatever value the last response left.
     */
    public String lastDataTime = "";
    public Context viewContext;
    /**
     * Compared against MsgType ids in start() and sent as a string with every page request.
     */
    public int msgType;

    /**
     * Reads the context from the view before anything else, then registers the loader so the list
     * control can ask this presenter for pages and adapters.
     */
    public MessageCenterListPresenterImpl(MessageCenterListContract.MsgListView view, int msgType) {
        this.viewContext = view.getViewContext();
        this.view = view;
        this.msgType = msgType;
        view.getListView().setPageListAdapter(new MsgListDataLoader());
    }

    @Override
    public void start() {
        // Only these three types get a custom empty text; any other type keeps whatever the list
        // control already shows.
        if (msgType == MsgType.BLKMessageType_DataDaily.getId()) {
            view.getListView().setEmptyText("没有数据日报", null);
        } else if (msgType == MsgType.BLKMessageType_DirectEnquiry.getId()) {
            view.getListView().setEmptyText("暂无客户留言", null);
        } else if (msgType == MsgType.BLKMessageType_IntelligenceMatch.getId()) {
            view.getListView().setEmptyText("暂无推荐客户", null);
        }
        refreshList();
    }

    /**
     * An inner, non-static class, so it reads and writes the presenter's fields and replaces
     * msgAdapter each time an adapter is built.
     */
    public class MsgListDataLoader implements IPageListAdapter<InquiryManagerItemModel> {

        @Override
        public void loadPage(int pageNo, final OnPageDataListener pageListener) {
            if (view != null) {
                // Signals the view before the request is sent, and view.onLoadSuccess in
                // requestPageData closes this pair.
                view.onLoadStart();
            }
            MessageCenterListPresenterImpl.this.loadPage(pageNo, pageListener);
        }

        @Override
        public BridgeBaseAdapter<InquiryManagerItemModel> createAdapter(List<InquiryManagerItemModel> allUserData) {
            // Users in the test group get MessageCenterListAdapter; all others get
            // OldMessageCenterListAdapter.
            if (MsgABTest.getInstance().isInTestGroup()) {
                msgAdapter = new MessageCenterListAdapter(viewContext, allUserData);
            } else {
                msgAdapter = new OldMessageCenterListAdapter(viewContext, allUserData);
            }
            // Both adapter kinds get the same two listeners, so deletes and taps always come back
            // to this presenter whichever branch ran.
            msgAdapter.setOnDeleteItemListener(deleteItemListener);
            msgAdapter.setOnMsgItemClickListener(msgItemClickListener);
            return msgAdapter;
        }
    }

    /**
     * 加载页面数据
     *
     * @param pageNo
     * @param pageListener
     */
    public final void loadPage(int pageNo, final OnPageDataListener pageListener) {
        requestPageData(pageNo, pageListener);
    }

    public void refreshList() {
        if (view != null) {
            // Asks the list control for page 1, which leads back to MsgListDataLoader.loadPage.
            view.getListView().loadPage(1, false, false);
        }
    }

    /**
     * 删除消息
     */
    public MessageCenterListAdapter.OnDeleteItemListener deleteItemListener = new MessageCenterListAdapter.OnDeleteItemListener() {
        @Override
        public void onDeleteItem(InquiryManagerItemModel model, final MessageCenterListAdapter.OnDeleteSuccessListener deleteSuccessListener) {
            if (view != null) {
                view.showLoadingDialog();
            }
            new MessageRequest(null).deleteMessage(String.valueOf(model.getMsgId()), model.getDispId(), new NetworkRequestCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    try {
                        // 通知删除item成功
                        if (deleteSuccessListener != null) {
                            deleteSuccessListener.onDeleteSuccess();
                        }
                        view.dismissLoadingDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    try {
                        view.dismissLoadingDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
    /**
     * item点击打开消息
     */
    public MessageCenterListAdapter.OnMsgItemClickListener msgItemClickListener = new MessageCenterListAdapter.OnMsgItemClickListener() {
        @Override
        public void onItemClick(InquiryManagerItemModel itemModel) {
            try {
                // 打开消息并标记已读
                if (view != null) {
                    view.openMessage(itemModel.getMsgTypeId(), itemModel);
                    // Here 0 triggers marking as read. For example, an item with unRead 0 is set
                    // to 1, redrawn and reported to the server, and a second tap on it only opens
                    // the message.
                    if (itemModel.getUnRead() == 0) {
                        itemModel.setUnRead(1);
                        if (msgAdapter != null) {
                            msgAdapter.notifyDataSetChanged();
                        }
                        markAsRead(itemModel.getMsgId(), itemModel.getDispId());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 标记已读
     */
    public void markAsRead(Long itemId, String itemDispId) {
        // Passes a null callback, so the server's answer is ignored and the local unRead change
        // made before this call is not rolled back.
        new MessageRequest(null).markMessage(String.valueOf(itemId), itemDispId, null);
    }

    @Override
    public void addMessage(InquiryManagerItemModel model) {
        BridgeBaseAdapter adapter = msgAdapter;
        if (adapter != null) {
            // Adds the single model after the rows already loaded and does nothing until an
            // adapter exists.
            adapter.appendData(java.util.Collections.singletonList(model));
        }
    }

    /**
     * Drops an item deleted elsewhere (e.g. on its detail page) from the list shown.
     */
    @Override
    public void deleteItem(InquiryManagerItemModel item) {
        if (msgAdapter != null) {
            msgAdapter.deleteItem(item);
        }
    }

    /**
     * page list控件获取数据
     *
     * @param pageNo
     * @param pageListener
     */
    public final void requestPageData(int pageNo, final OnPageDataListener pageListener) {
        // On a null response, the page listener gets onLoadFail(-1, "服务异常") and the view still
        // gets onLoadSuccess. On a network failure, only the page listener is told.
        new MessageRequest(null).getInquiryManagerList(String.valueOf(msgType),
                pageNo, 10, lastDataTime, new NetworkRequestCallBack<InquiryManagerListModel>() {
                    @Override
                    public void onSuccess(InquiryManagerListModel pageValue) {
                        if (pageValue == null) {
                            if (pageListener != null) {
                                pageListener.onLoadFail(-1, "服务异常");
                            }
                        } else {
                            // The cursor is stored before the listener is notified, so any page
                            // request made after the listener runs already carries the new value.
                            lastDataTime = pageValue.getLastDataTime();
                            if (pageListener != null) {
                                pageListener.onLoadSuccess(pageValue);
                            }
                        }
                        if (view != null) {
                            view.onLoadSuccess();
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        if (pageListener != null) {
                            pageListener.onLoadFail(-1, errorMsg);
                        }
                    }
                });
    }
}
