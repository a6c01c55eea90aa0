/*
 * Shows a paged list of goods flagged by an inspection for one reason id, which arrives as the
 * fragment string parameter "INTENT_ID". initFragment wires a PageListView whose adapter loads
 * each page through InspectRequest.queryInspectList and builds an InspectGoodsAdapter over the
 * returned rows. Each successful page with a non-null model also replaces the notice text with the
 * server's description and reports the total to the hosting InspectListActivity as this fragment's
 * tab count. If the id is empty, the hosting activity is closed instead of loading anything.
 */
package com.baidu.newbridge.inspect.list.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.customui.listview.page.IPageListAdapter;
import com.baidu.crm.customui.listview.page.OnPageDataListener;
import com.baidu.crm.customui.listview.page.PageListView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.common.LoadingBaseFragment;
import com.baidu.newbridge.inspect.list.activity.InspectListActivity;
import com.baidu.newbridge.inspect.list.adapter.InspectGoodsAdapter;
import com.baidu.newbridge.inspect.list.model.InspectGoodsItemModel;
import com.baidu.newbridge.inspect.list.model.InspectGoodsListModel;
import com.baidu.newbridge.inspect.request.InspectRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.List;

public class InspectListFragment extends LoadingBaseFragment {

    public InspectRequest request;

    public String intentId;

    public TextView noticeText;
    public LinearLayout noticeLayout;
    public PageListView listView;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_inspect_goods_list;
    }

    @Override
    public void initFragment() {
        titleBar.setVisibility(View.GONE);
        // Read before the list is set up: an empty value ends the activity further down, and a
        // non-empty one is sent as the reason id for every page request.
        intentId = getFragStringParam("INTENT_ID");
        request = new InspectRequest(mActivity);
        noticeLayout = (LinearLayout) findChildView(R.id.notice_layout);
        noticeText = (TextView) findChildView(R.id.notice);
        // The notice starts with the text passed in "INTENT_NOTICE_MSG" and is replaced by the
        // server's description once a page arrives.
        noticeText.setText(getFragStringParam("INTENT_NOTICE_MSG"));
        listView = (PageListView) findChildView(R.id.page_list);
        listView.addHeaderView(createSpacerView());
        listView.setEmptyText("未发现问题商品", null);
        listView.setHeaderConfigEnabled(true);
        listView.setPageListAdapter(new IPageListAdapter<InspectGoodsItemModel>() {

            @Override
            public void loadPage(int pageIndex, final OnPageDataListener onPageDataListener) {
                request.queryInspectList(intentId, pageIndex, new NetworkRequestCallBack<InspectGoodsListModel>() {
                    @Override
                    public void onSuccess(InspectGoodsListModel model) {
                        // The listener gets the model before the null check, so the list handles
                        // the result even when it is null; the notice and the tab count change
                        // only for a non-null model.
                        onPageDataListener.onLoadSuccess(model);
                        // The cast below requires the host to be InspectListActivity; the model's
                        // total becomes the count on the tab named by this fragment's tag.
                        if (model != null) {
                            noticeText.setText(model.getDesc());
                            noticeLayout.setVisibility(View.VISIBLE);
                            ((InspectListActivity)mActivity).setTabCount(getFragmentTag(),model.getTotal());
                        }
                    }

                    @Override
                    public void onFail(int errNo, String errMsg) {
                        onPageDataListener.onLoadFail(errNo, errMsg);
                    }
                });
            }

            @Override
            public BridgeBaseAdapter<InspectGoodsItemModel> createAdapter(List<InspectGoodsItemModel> list) {
                return new InspectGoodsAdapter(mActivity, list, listView);
            }

        });
        // A null or empty id leaves nothing to query, so the activity is finished; otherwise retry
        // triggers the first page load.
        if (TextUtils.isEmpty(intentId)) {
            mActivity.finish();
        } else {
            listView.retry();
        }
        // The notice stays hidden until a page arrives with a non-null model, which makes it
        // visible again in onSuccess.
        noticeLayout.setVisibility(View.GONE);
    }

    /**
     * Builds a blank full-width row 7 dp high, added as the list header to leave a gap above the
     * first item; AbsListView.LayoutParams is used because the view sits in a list.
     */
    public final View createSpacerView() {
        View view = new View(getContext());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(7.0F));
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * Left empty because loading is started by listView.retry in initFragment and continued by the
     * list's own paging.
     */
    @Override
    public void loadData() {

    }
}
