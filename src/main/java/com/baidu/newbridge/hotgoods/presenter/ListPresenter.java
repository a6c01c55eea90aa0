/*
 * Drives a paged goods-picking list. GoodsAdapter loads pages through RecommendRequest using the
 * current keyword, pre-marks goods that are already selected, and builds the RecommendAdapter that
 * the presenter keeps in a shared field. That adapter later supplies the selected ids that
 * submitSelectedGoods posts; on success the hosting Activity finishes with RESULT_OK. reloadList
 * installs a fresh GoodsAdapter and retries loading, and setKeyword stores a new search term
 * before retrying.
 */
package com.baidu.newbridge.hotgoods.presenter;

import android.app.Activity;

import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.customui.listview.page.IPageListAdapter;
import com.baidu.crm.customui.listview.page.OnPageDataListener;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.hotgoods.adapter.RecommendAdapter;
import com.baidu.newbridge.hotgoods.manger.GoodsListManger;
import com.baidu.newbridge.hotgoods.model.RecommendItemModel;
import com.baidu.newbridge.hotgoods.model.RecommendListModel;
import com.baidu.newbridge.hotgoods.request.RecommendRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.List;

public class ListPresenter {

    public IGoodsListView view;
    public RecommendRequest request;
    /**
     * Search term sent with every page request; it stays null until setKeyword is called.
     */
    public String keyword;
    /**
     * Read only in createAdapter, so changing it does not affect an adapter that has already been
     * built.
     */
    public int sourceType;
    /**
     * Assigned by GoodsAdapter.createAdapter and null before that, which is why the submit and
     * load paths check it.
     */
    public RecommendAdapter adapter;

    /**
     * The view context is also cast to Activity after a successful submit, so it must be an
     * Activity.
     */
    public ListPresenter(IGoodsListView view) {
        this.view = view;
        request = new RecommendRequest(view.getViewContext());
    }

    /**
     * Returns without a request when there is no adapter or no selected id; otherwise shows a
     * loading dialog that both callbacks dismiss.
     */
    public void submitSelectedGoods() {
        if (adapter == null) {
            return;
        }
        List<String> list = adapter.getSelectedIds();
        if (ListUtil.isEmpty(list)) {
            return;
        }
        view.showLoadDialog();
        request.submitList(list, new NetworkRequestCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The loading dialog closes before the Activity finishes; RESULT_OK tells the
                // screen that started this one that goods were added.
                view.dismissLoadDialog();
                ((Activity) view.getViewContext()).setResult(Activity.RESULT_OK);
                ((Activity) view.getViewContext()).finish();
                ToastUtil.showToast("主推商品添加成功");
            }

            @Override
            public void onFail(int errNo, String errMsg) {
                // On failure only the loading dialog closes, and the screen stays open with the
                // selection unchanged.
                view.dismissLoadDialog();
            }
        });
    }


    /**
     * After the keyword is stored, retry asks the list to load again, so later page requests carry
     * the new term.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        view.getListView().retry();
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Each call installs a new GoodsAdapter, whose createAdapter replaces the shared adapter field
     * when it is invoked.
     */
    public void reloadList() {
        view.getListView().setPageListAdapter(new ListPresenter.GoodsAdapter());
        view.getListView().retry();
    }

    public class GoodsAdapter implements IPageListAdapter<RecommendItemModel> {

        @Override
        public void loadPage(int currPage, final OnPageDataListener listener) {
            request.getGoodsList(keyword, currPage, new NetworkRequestCallBack<RecommendListModel>() {
                @Override
                public void onSuccess(RecommendListModel recommendListModel) {
                    // The first load takes selections from the GoodsListManger items; once an
                    // adapter exists its live selection is used, so toggles made earlier carry
                    // over to newly fetched pages.
                    List<RecommendItemModel> list = GoodsListManger.getInstance().getItems();
                    if (adapter != null) {
                        list = adapter.getSelectedList();
                    }
                    // Each fetched item is compared by id with every selected item and marked
                    // selected on any match. parserPrice runs on each fetched item in the same
                    // pass, only when this guard holds.
                    if (list != null && recommendListModel != null && !ListUtil.isEmpty(recommendListModel.getList())) {
                        for (RecommendItemModel model : recommendListModel.getList()) {
                            for (RecommendItemModel itemModel : list) {
                                if (StringUtil.isEqual(itemModel.getId(), model.getId())) {
                                    model.setSelect(true);
                                }
                            }
                            model.parserPrice();
                        }
                    }
                    // The page is passed on even when it is null or empty, leaving that case to
                    // the list.
                    listener.onLoadSuccess(recommendListModel);
                }

                @Override
                public void onFail(int errNo, String errMsg) {
                    listener.onLoadFail(errNo, errMsg);
                }
            });
        }

        @Override
        public BridgeBaseAdapter<RecommendItemModel> createAdapter(List<RecommendItemModel> list) {
            // The selection starts from the manager's items, and every later toggle is forwarded
            // to the view through notifySelectChange.
            adapter = new RecommendAdapter(view.getViewContext(), list, null);
            adapter.setEditMode(true, sourceType);
            adapter.setSelectedList(GoodsListManger.getInstance().getItems());
            adapter.setSelectListener((currentModel, selectedList) ->
                    notifySelectChange(currentModel, selectedList));
            return adapter;
        }

        /**
         * 通知选中状态变更
         */
        private void notifySelectChange(RecommendItemModel currentModel, List<RecommendItemModel> selectedList) {
            view.onSelectChange(selectedList);
        }
    }
}
