/*
 * Drives the sub-account management list. start installs a PageAdapter on the view's page list and
 * retries it; the adapter loads pages through SubAccountRequest. Each loaded response is stored in
 * listModel, which checkAddLimit and getManagerAccountName read. createAdapter stores the
 * SubAccountListAdapter that insertAccount and updateItemFromIntent change. Clicking a row opens
 * the detail page through BARouter and, on return, copies the edited fields back into the matching
 * row.
 */
package com.baidu.newbridge.mine.subaccount.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.customui.listview.page.IPageListAdapter;
import com.baidu.crm.customui.listview.page.OnPageDataListener;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.BasePresenter;
import com.baidu.newbridge.mine.subaccount.adapter.SubAccountListAdapter;
import com.baidu.newbridge.mine.subaccount.model.ProfessionItemData;
import com.baidu.newbridge.mine.subaccount.model.SubAccountInfo;
import com.baidu.newbridge.mine.subaccount.model.SubAccountItemData;
import com.baidu.newbridge.mine.subaccount.model.SubAccountListModel;
import com.baidu.newbridge.mine.subaccount.request.SubAccountRequest;
import com.baidu.newbridge.net.AQCBaseListModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 子账号管理主页的presenter
 */

public class SubAccountPresenter implements BasePresenter {
    public SubAccountListAdapter listAdapter;
    public SubAccountRequest request;
    public SubAccountView view;
    /**
     * Replaced by each page response and null until the first page loads.
     */
    public SubAccountListModel listModel;

    public SubAccountPresenter(SubAccountView view) {
        this.view = view;
        request = new SubAccountRequest(view.getViewContext());
    }

    /**
     * Returns true when adding must be blocked. For example, a total of 10 with a limit of 10
     * shows "最多只能新增10个子账号" and returns true. Before any page has loaded it returns false, so
     * adding is allowed.
     */
    public boolean checkAddLimit(){
        if(listModel == null){
            return false;
        }
        if(listModel.getTotal() >= listModel.getLimit()){
            ToastUtil.showToast("最多只能新增"+ listModel.getLimit()+"个子账号");
            return true;
        }
        return false;
    }

    /**
     * listAdapter is set only in createAdapter, so this must run after the page list has created
     * its adapter. A null info is ignored.
     */
    public void insertAccount(SubAccountInfo info){
        if(info == null){
            return;
        }
        SubAccountItemData itemData = new SubAccountItemData();
        itemData.setNickName(info.nickName);
        itemData.setStatus(info.status);
        itemData.setSubAcctId(info.accId);
        itemData.setSubAcctName(info.loginName);
        // The position is copied field by field into a new ProfessionItemData instead of reusing
        // info.position.
        ProfessionItemData positionItemData = new ProfessionItemData();
        positionItemData.setCnName(info.position.getCnName());
        positionItemData.setEnName(info.position.getEnName());
        itemData.setPosition(positionItemData);
        List<SubAccountItemData> list = new ArrayList<>();
        list.add(itemData);
        listAdapter.appendData(list);
    }

    /**
     * 获得管理员的账号名
     */
    public String getManagerAccountName(){
        // Scans only the info list of the latest stored response and returns the first entry whose
        // position enName starts with the manager prefix. It returns null if no entry matches or
        // nothing has loaded.
        if(listModel == null || ListUtil.isEmpty(listModel.getInfo())){
            return null;
        }
        for(SubAccountItemData subAccountItemData : listModel.getInfo()){
            ProfessionItemData itemData = subAccountItemData.getPosition();
            if(itemData == null || TextUtils.isEmpty(itemData.getEnName())){
                continue;
            }
            if(itemData.getEnName().startsWith("B2B_SUB_ACCT_MGT")){
                return subAccountItemData.getSubAcctName();
            }
        }
        return null;
    }

    @Override
    public void start() {
        view.getPageList().setPageListAdapter(new PageAdapter());
        view.getPageList().retry();
    }


    public class PageAdapter implements IPageListAdapter<SubAccountItemData> {

        @Override
        public void loadPage(int page, final OnPageDataListener onPageDataListener) {
            request.getSubAccountList(page, new NetworkRequestCallBack<SubAccountListModel>() {
                @Override
                public void onSuccess(SubAccountListModel responseData) {
                    // Overwritten on every page, so listModel describes only the most recent page.
                    listModel = responseData;
                    // An empty list replaces null, so later reads of getInfo in this class need no
                    // null check.
                    if(listModel.getInfo() == null){
                        listModel.setInfo(new ArrayList<SubAccountItemData>());
                    }
                    AQCBaseListModel baseListModel = new AQCBaseListModel();
                    baseListModel.setList(responseData.getInfo());
                    // The page list listener is informed first, then the view receives the full
                    // response.
                    onPageDataListener.onLoadSuccess(baseListModel);
                    view.onLoadSuccess(responseData);
                }

                @Override
                public void onFail(String msg) {
                    // This callback supplies no error code, so -1 is passed along with the
                    // message.
                    onPageDataListener.onLoadFail(-1, msg);
                }
            });
        }

        @Override
        public BridgeBaseAdapter<SubAccountItemData> createAdapter(List<SubAccountItemData> list) {
            listAdapter = new SubAccountListAdapter(view.getViewContext(), list);
            listAdapter.setOnItemClickListener(itemView -> onItemClick(itemView));
            return listAdapter;
        }

        private void onItemClick(View view) {
            SubAccountItemData data = (SubAccountItemData)view.getTag();
            BARouterModel barRouterModel = new BARouterModel("subAccount");
            barRouterModel.setPage("detail");
            // The manager name passed on may be null when no manager entry was found in the loaded
            // data.
            barRouterModel.addParams("accId", data.getSubAcctId());
            barRouterModel.addParams("INTENT_MANGER_ACCT_NAME", getManagerAccountName());
            BARouter.routeForResult(SubAccountPresenter.this.view.getViewContext(), barRouterModel,
                    (resultCode, result) -> onActivityResultIntent(resultCode, result));
        }


        /**
         * The result code is not checked; any returned intent that carries account data updates
         * the row.
         */
        private void onActivityResultIntent(int resultCode, Intent data) {
            updateItemFromIntent(data);
        }

        public final void updateItemFromIntent(Intent intent) {
            if (intent == null) {
                return;
            }
            SubAccountInfo info = (SubAccountInfo) intent.getSerializableExtra("INTENT_ACCOUNTDATA");
            if (info == null) {
                return;
            }
            List<SubAccountItemData> oldData = listAdapter.getDataList();
            for (SubAccountItemData itemData : oldData) {
                // Rows are matched by accId. Only the first match is updated, and the list is
                // redrawn once before the loop stops.
                if (itemData.getSubAcctId() != info.accId) {
                    continue;
                }
                itemData.setPosition(info.position);
                itemData.setStatus(info.status);
                itemData.setNickName(info.nickName);
                listAdapter.notifyDataSetChanged();
                break;
            }

        }
    }
}
