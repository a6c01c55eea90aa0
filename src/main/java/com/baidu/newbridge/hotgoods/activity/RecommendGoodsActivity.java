/*
 * Shows the goods currently recommended as a drag-sortable list, and lets the user reorder, open,
 * add or submit them. initData runs two CompanyTasks under one CompanyTaskManger. CountTask stores
 * the cap in maxCount, and ListTask fills the adapter, mirrors the list into the GoodsListManger
 * singleton and records selectedIds as the baseline order. When both succeed, the page shows
 * either the empty state or the count label. Later adapter changes are compared against
 * selectedIds to decide whether the submit button is enabled. Adding goods routes to the hotgoods
 * list page and reloads both tasks on RESULT_OK.
 */
package com.baidu.newbridge.hotgoods.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.DragEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.customui.listview.page.OnListAdapterListener;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.company.CompanyListener;
import com.baidu.crm.utils.company.CompanyTask;
import com.baidu.crm.utils.company.CompanyTaskManger;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.hotgoods.adapter.RecommendAdapter;
import com.baidu.newbridge.hotgoods.manger.GoodsListManger;
import com.baidu.newbridge.hotgoods.model.RecommendCountData;
import com.baidu.newbridge.hotgoods.model.RecommendItemModel;
import com.baidu.newbridge.hotgoods.request.RecommendRequest;
import com.baidu.newbridge.module.ModulePath;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.view.drag.DragSortListView;

import java.util.ArrayList;
import java.util.List;

@ModulePath(path = "mainProduct")
public class RecommendGoodsActivity extends LoadingBaseActivity {

    public DragSortListView dragListView;
    public RecommendAdapter adapter;
    public List<String> selectedIds;
    public TextView commitButton;
    public TextView countView;
    public RecommendRequest request;
    public int maxCount;

    @Override
    public void initActivity() {
        request = new RecommendRequest(this);
        countView = findViewById(R.id.count);
        setSubtitle("主推商品");
        initCommitButton();
        initListView();
    }

    @Override
    public void initData() {
        showPageLoadingView();
        // The loading area's bottom offset is 0 during the load and is set to 49 once the list
        // arrives.
        setLoadingBottom(0);
        CompanyTaskManger taskManger = new CompanyTaskManger();
        taskManger.addTask(new CountTask());
        taskManger.addTask(new ListTask());
        taskManger.setListener(new CompanyListener() {
            @Override
            public void onLoadResult(Object o) {
                // Shows the result object's text as the error page; the two tasks here post only
                // failure messages as results.
                showPageErrorView(o.toString());
            }

            @Override
            public void onLoadFailure() {
            }

            @Override
            public void onLoadFinish() {
            }

            @Override
            public void onLoadSuccess() {
                // An empty or missing baseline means nothing is recommended, so the empty state is
                // shown instead of the count.
                if (ListUtil.isEmpty(selectedIds)) {
                    showEmpty();
                } else {
                    setPageLoadingViewGone();
                    updateCountText();
                }
            }
        });
        taskManger.execute();
    }

    public final void showEmpty() {
        showPageEmptyView("暂无主推商品，主推商品可提升曝光量\n快来添加主推商品吧~");
        // The button stays enabled in the empty state; onCommitClick sends an empty or missing
        // adapter to the picker rather than submitting.
        updateCommitButton("添加主推商品", true);
        contentFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRightClick() {
        openGoodsList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared selection so that a later visit to the picker does not start from this
        // screen's leftover items.
        GoodsListManger.getInstance().clear();
    }

    private BridgeBaseAdapter getAdapter() {
        return adapter;
    }

    public class CountTask extends CompanyTask {
        @Override
        public void execute() {
            request.requestCount(new NetworkRequestCallBack<RecommendCountData>() {
                @Override
                public void onSuccess(RecommendCountData data) {
                    if (data == null) {
                        postResult("服务异常");
                        return;
                    }
                    // The cap is kept for updateCountText. load() is called only on success, and
                    // failures go through postResult instead.
                    maxCount = data.getSize();
                    load();
                }

                @Override
                public void onFail(int errNo, String errMsg) {
                    postResult(errMsg);
                }
            });
        }
    }

    public class ListTask extends CompanyTask {
        @Override
        public void execute() {
            request.requestList(new NetworkRequestCallBack<ArrayList<RecommendItemModel>>() {
                @Override
                public void onSuccess(ArrayList<RecommendItemModel> list) {
                    setLoadingBottom(49);
                    if (!ListUtil.isEmpty(list)) {
                        for (RecommendItemModel model : list) {
                            // Prices are parsed on each model before the list is handed to the
                            // adapter.
                            model.parserPrice();
                        }
                        // Mirrors the server list into the shared manager, which the picker screen
                        // reads for its initial count.
                        GoodsListManger.getInstance().replaceItems(list);
                        updateAdapter(list);
                        showMessage("添加");
                        updateCommitButton("提交", false);
                        // The server's order becomes the baseline that isSelectionChanged compares
                        // against.
                        selectedIds = extractIds(list);
                    } else {
                        selectedIds = null;
                        // With no adapter yet, none is created, so getAdapter() stays null and
                        // commit opens the picker.
                        if (adapter != null) {
                            updateAdapter(new ArrayList<>());
                        }
                    }
                    load();
                }

                @Override
                public void onFail(int errNo, String errMsg) {
                    postResult(errMsg);
                }
            });
        }
    }

    public final void openGoodsList() {
        BARouterModel model = new BARouterModel("hotgoods");
        model.setPage("list");
        BARouter.routeForResult(this, model, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    // Only an OK result reloads; the cap and list are both fetched again.
                    initData();
                }
            }
        });
    }

    public final void initListView() {
        dragListView = findViewById(com.baidu.hybrid.R.id.listView);
        dragListView.setOnDragListener(RecommendGoodsActivity::onDragEvent);
        dragListView.setDragSortListener(new DragSortListView.DragSortListener() {
            @Override
            public void drop(int from, int to) {
                // Moves one item within the data list. For example, [A,B,C] with from 0 and to 2
                // removes A to give [B,C], then inserts it at 2 to give [B,C,A].
                if (from == to) {
                    return;
                }
                RecommendItemModel item = (RecommendItemModel) getAdapter().getDataList().remove(from);
                getAdapter().getDataList().add(to, item);
                getAdapter().notifyDataSetChanged();
            }

            @Override
            public void remove(int which) {

            }

            @Override
            public void drag(int from, int to) {

            }
        });
        dragListView.setOnItemClickListener(this::onItemClick);
    }

    public final void initCommitButton() {
        commitButton = findViewById(R.id.commit);
        commitButton.setOnClickListener(this::onCommitClick);
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored unless the adapter allows swiping. Any exception while opening the
        // detail page is only logged.
        if (!adapter.isSwipeAllowed()) {
            return;
        }
        try {
            RecommendItemModel item = (RecommendItemModel) getAdapter().getItem(position);
            ClickUtils.openUrlWithTitle(context, item.getWiseUrl(), "商品详情");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCommitClick(View view) {
        // The same button opens the picker when there is nothing to submit and saves otherwise.
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            openGoodsList();
        } else {
            submit();
        }
    }

    public final void submit() {
        showDialog(null);
        // Sends the ids in the current adapter order. On failure only the dialog is closed and the
        // screen stays open.
        request.submitList(extractIds(adapter.getDataList()), new NetworkRequestCallBack() {
            @Override
            public void onSuccess(Object info) {
                ToastUtil.showToast("保存成功");
                dismissDialog();
                finish();
            }

            @Override
            public void onFail(int errNo, String errMsg) {
                dismissDialog();
            }
        });
    }

    private void showMessage(String message) {
        setTitle(message);
    }

    public final void updateCommitButton(String text, boolean enable) {
        commitButton.setText(text);
        commitButton.setEnabled(enable);
    }

    public final void updateCountText() {
        // Renders current over maximum; for example, 3 items with a cap of 10 reads (3/10).
        countView.setText("已推荐商品（" + getAdapter().getCount() + "/" + maxCount + "）");
    }

    public final void updateAdapter(List<RecommendItemModel> list) {
        if (adapter == null) {
            adapter = new RecommendAdapter(this, list, dragListView);
            adapter.setOnListAdapterListener(new OnListAdapterListener() {
                @Override
                public void onDataChanged(List<?> data) {
                    // Refreshing is posted to the UI thread because it updates views.
                    runOnUiThread(this::refreshSelection);
                }

                private void refreshSelection() {
                    // A size change, such as an item removed, resets the baseline and the shared
                    // manager to the current list. For example, baseline [a,b,c] becomes [a,c], so
                    // the check below sees no change and disables submit. A pure reorder keeps the
                    // size, so it is detected as a change.
                    if (selectedIds != null && getAdapter().getCount() != selectedIds.size()) {
                        selectedIds = extractIds(getAdapter().getDataList());
                        GoodsListManger.getInstance().replaceItems(getAdapter().getDataList());
                    }
                    if (getAdapter().getCount() == 0) {
                        showEmpty();
                    } else {
                        updateCommitButton("提交", isSelectionChanged());
                    }
                    updateCountText();
                }
            });
            dragListView.setAdapter(adapter);
        } else {
            adapter.setItems(list);
        }
    }

    public final boolean isSelectionChanged() {
        // With no baseline, any items count as a change. Otherwise the comparison is
        // order-sensitive list equality, so a reorder alone counts as a change.
        if (ListUtil.isEmpty(selectedIds)) {
            return !ListUtil.isEmpty(extractIds(getAdapter().getDataList()));
        } else {
            return !selectedIds.equals(extractIds(getAdapter().getDataList()));
        }
    }

    public final List<String> extractIds(List<RecommendItemModel> data) {
        List<String> ids = new ArrayList<>();
        // Returns null rather than an empty list for null or empty input, which is why callers
        // test the result with ListUtil.isEmpty.
        if (ListUtil.isEmpty(data)) {
            return null;
        }
        for (RecommendItemModel model : data) {
            ids.add(model.getId());
        }
        return ids;
    }

    // Drag events are left unconsumed; reordering goes through the drag-sort listener.
    public static boolean onDragEvent(View v, DragEvent event) {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_hot_goods_edit;
    }
}
