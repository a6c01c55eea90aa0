/*
 * Shows one kind of system notice as a paged list. init connects a PageListView to a loader and to
 * a NoticeAdapter for the rows, then calls retry on the list. The loader calls
 * SystemMessageRequest with the notice type from getMsgType. Each page request sends both the page
 * number and lastDataTime, which is the time the server returned with the previous page.
 */
package com.baidu.newbridge.communication.fragment;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.customui.listview.page.IPageListAdapter;
import com.baidu.crm.customui.listview.page.OnPageDataListener;
import com.baidu.crm.customui.listview.page.PageListView;
import com.baidu.newbridge.common.BaseFragment;
import com.baidu.newbridge.communication.activity.SystemNoticeActivity;
import com.baidu.newbridge.communication.adapter.NoticeAdapter;
import com.baidu.newbridge.mine.msgcenter.api.SystemMessageRequest;
import com.baidu.newbridge.mine.msgcenter.model.MsgType;
import com.baidu.newbridge.mine.msgcenter.model.SystemItemModel;
import com.baidu.newbridge.mine.msgcenter.model.SystemMsgListModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.List;

/**
 * One tab of the system notices (store or rule notices, by the tab's tag), paged.
 */
public class SystemNoticeFragment extends BaseFragment {

    /**
     * Used both as the list's page size and as the count asked of the server, so the two always
     * match.
     */
    private static final int PAGE_SIZE = 20;

    public PageListView pageListView;
    public SystemMessageRequest request;
    /**
     * Carries the previous page's time into the next request. It starts empty and is emptied again
     * whenever page 1 or lower is requested.
     */
    private String lastDataTime = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_system_notice;
    }

    @Override
    public void init() {
        request = new SystemMessageRequest(context);
        pageListView = rootView.findViewById(R.id.page_list);
        pageListView.setPageSize(PAGE_SIZE);
        pageListView.setEmptyText("暂无通知", null);
        pageListView.setPageListAdapter(new IPageListAdapter<SystemItemModel>() {
            @Override
            public void loadPage(int page, OnPageDataListener listener) {
                loadNotices(page, listener);
            }

            @Override
            public BridgeBaseAdapter<SystemItemModel> createAdapter(List<SystemItemModel> list) {
                return new NoticeAdapter(context, list);
            }
        });
        // Runs after setPageListAdapter, so the loader and the adapter are already in place when
        // it runs.
        pageListView.retry();
    }

    /**
     * The tab's tag names the notice type: rule notices under "violation", store notices else.
     */
    public String getMsgType() {
        // equals is called on the constant, so a null tag falls through to store notices.
        if (SystemNoticeActivity.RULE_TYPE.equals(getFragmentTag())) {
            return String.valueOf(MsgType.RULE_MESSAGE.getId());
        }
        return String.valueOf(MsgType.STORE_MESSAGE.getId());
    }

    private void loadNotices(int page, final OnPageDataListener listener) {
        if (page <= 1) {
            lastDataTime = "";
        }
        request.getSystemMessageList(getMsgType(), page, PAGE_SIZE, lastDataTime,
                new NetworkRequestCallBack<SystemMsgListModel>() {
                    @Override
                    public void onSuccess(SystemMsgListModel data) {
                        // A page without a time keeps the earlier one. A null answer is still
                        // passed on to the listener.
                        if (data != null && data.getLastDataTime() != null) {
                            lastDataTime = data.getLastDataTime();
                        }
                        listener.onLoadSuccess(data);
                    }

                    @Override
                    public void onFail(int errNo, String errMsg) {
                        listener.onLoadFail(errNo, errMsg);
                    }
                });
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void prepareContentView() {
    }

    @Override
    public void prepareHeaderView() {
    }

    @Override
    public void prepareFooterView() {
    }
}
