/*
 * Connects the call list screen to the call-list API. A private page loader subclass asks
 * fetchPage for each page number and wraps the results in MsgCenterCallAdapter. Tapping a row
 * dials the other party through CallUtils after showing progress on the view. loadCallList is the
 * entry point: it loads the list and also marks missed-call messages as read.
 */
package com.baidu.newbridge.mine.msgcenter.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.baidu.commonkit.ui.pagedataloader.PageDataLoader;
import com.baidu.newbridge.communication.model.PrivateCallModel;
import com.baidu.newbridge.mine.msgcenter.adapter.MsgCenterCallAdapter;
import com.baidu.newbridge.mine.msgcenter.api.MessageCenterCallApi;
import com.baidu.newbridge.mine.msgcenter.model.CallMsgItemModel;
import com.baidu.newbridge.mine.msgcenter.model.CustomerCallModel;
import com.baidu.newbridge.mine.msgcenter.model.MsgType;
import com.baidu.crm.utils.function.CallUtils;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.view.pageloader.BridgePageDataLoader;

/**
 * 消息中心客户电话列表
 */

public class MessageCenterCallListPresenterImpl {

    private Context context;
    private CallListView view;
    private CallListPageLoader pageLoader;
    private MessageCenterCallApi api;

    /**
     * The loader must set up its views inside parent before the empty text is set. The API object
     * is ready before any page request can run through fetchPage.
     */
    public MessageCenterCallListPresenterImpl(Context context, ViewGroup parent,
            CallListView view) {
        this.context = context;
        pageLoader = new CallListPageLoader(context);
        pageLoader.setupViews(parent);
        pageLoader.setEmptyText("办公电话功能内测中，暂未开放");
        this.view = view;
        api = new MessageCenterCallApi(context);
    }

    /**
     * Starts the first page load and, in the same step, clears the missed-call unread state.
     */
    public void loadCallList() {
        reloadList();
        requestMissedCalls();
    }

    public void reloadList() {
        pageLoader.loadTask();
    }

    private void requestMissedCalls() {
        // Passes no callback, so the result of the mark-read request is ignored.
        api.markAllRead(MsgType.BLKMessageType_MissCalls.getId(), null);
    }

    /**
     * Paged list of call records. Each page request is sent back to the outer presenter's
     * fetchPage.
     */
    private class CallListPageLoader extends BridgePageDataLoader<CallMsgItemModel> {

        private MsgCenterCallAdapter adapter;

        public CallListPageLoader(Context context) {
            super(context);
        }

        @Override
        public boolean getSearchTypeView() {
            return false;
        }

        @Override
        protected void loadDataForResult(int pn,
                PageDataLoader.OnReturnResultListener onResultListener) {
            // pn is the page number chosen by the loader, passed on unchanged to the API request.
            MessageCenterCallListPresenterImpl.this.fetchPage(pn, onResultListener);
        }

        @Override
        protected ArrayAdapter<CallMsgItemModel> createListAdapter(Context context,
                PageDataLoader.PageData<CallMsgItemModel> pageData) {
            // The adapter shares the loader's page data list. It is kept so onItemClick can look
            // up items.
            adapter = new MsgCenterCallAdapter(context, pageData.getDataList());
            return adapter;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // List position 0 is a header row. Data positions are shifted by one, so a tap at
            // position 3 opens adapter item 2.
            if (i <= 0) {
                return;
            }
            CallMsgItemModel item = adapter.getItem(i - 1);
            PrivateCallModel privateCallModel = new PrivateCallModel();
            privateCallModel.mobilePhoneSecret = new PrivateCallModel.Mobile();
            privateCallModel.mobilePhoneSecret.valueText = item.customerPhone;
            privateCallModel.mobilePhoneSecret.secretflag = 1;
            dialCall(item);
        }

        /**
         * A null item does nothing. Otherwise progress is shown first, then the dial-back number
         * is chosen from the call direction.
         */
        private void dialCall(CallMsgItemModel model) {
            if (model == null) {
                return;
            }
            MessageCenterCallListPresenterImpl.this.view.showProgress();
            if (model.getCallDirection() == 2) {
                CallUtils.callWithTitle(MessageCenterCallListPresenterImpl.this.context, model.calledPhone);
            } else {
                CallUtils.callWithTitle(MessageCenterCallListPresenterImpl.this.context, model.callerPhone);
            }
        }
    }

    /**
     * Both outcomes reach the loader through the same listener. Success passes the model with a
     * null error, and failure passes null data with the error message.
     */
    public void fetchPage(int page, final PageDataLoader.OnReturnResultListener listener) {
        api.requestCallList(page, new NetworkRequestCallBack<CustomerCallModel>() {
            @Override
            public void onSuccess(CustomerCallModel result) {
                listener.onReturnResult(result, null);
            }

            @Override
            public void onFail(String errMsg) {
                // The base callback's own failure handling runs before the loader is told about
                // the error.
                super.onFail(errMsg);
                listener.onReturnResult(null, errMsg);
            }
        });
    }
}
