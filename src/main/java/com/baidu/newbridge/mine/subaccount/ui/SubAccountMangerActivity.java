/*
 * Lists a manager's sub-accounts through SubAccountPresenter, which drives the PageListView this
 * activity exposes via getPageList. The create button stays hidden until the presenter reports a
 * successful load, and pressing it first checks the presenter's add limit before routing to the
 * create page with the manager's name. The account returned from that page is handed back to the
 * presenter to insert into the list.
 */
package com.baidu.newbridge.mine.subaccount.ui;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.customui.listview.page.PageListView;
import com.baidu.hybrid.R;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.mine.subaccount.model.SubAccountInfo;
import com.baidu.newbridge.mine.subaccount.model.SubAccountListModel;
import com.baidu.newbridge.mine.subaccount.presenter.SubAccountPresenter;
import com.baidu.newbridge.mine.subaccount.presenter.SubAccountView;

public class SubAccountMangerActivity extends LoadingBaseActivity implements SubAccountView {

    public SubAccountPresenter presenter;
    public PageListView pageListView;
    public FrameLayout createButton;

    @Override
    public void initActivity() {
        // Created first because initData and the click handlers all call into it.
        presenter = new SubAccountPresenter(this);
        setSubtitle("子账号管理");
        setRightText("岗位管理");
        pageListView = (PageListView) findViewById(R.id.listView);
        // The list is shown as a single page with no loading of further pages.
        pageListView.setNextPage(false);
        pageListView.setEmptyText("暂无子账号", null);
        createButton = (FrameLayout) findViewById(com.baidu.crm.app.aipurchase.R.id.create_btn);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCreateClick(v);
            }
        });
        // Hidden until onLoadSuccess, so an account cannot be added before the list and the
        // manager name are loaded.
        createButton.setVisibility(View.GONE);
        setPageLoadingViewGone();
    }

    @Override
    public int getLayoutResId() {
        return com.baidu.crm.app.aipurchase.R.layout.activity_sub_account_list;
    }

    @Override
    public void initData() {
        presenter.start();
    }

    @Override
    public void onRightClick() {
        BARouterModel routerModel = new BARouterModel("subAccount");
        routerModel.setPage("profession");
        BARouter.route(this, routerModel);
    }

    @Override
    public PageListView getPageList() {
        return pageListView;
    }

    @Override
    public void onLoadSuccess(SubAccountListModel listModel) {
        if (createButton != null) {
            createButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void onCreateClick(View view) {
        // A true result from the presenter means the limit is reached, and nothing is opened.
        if(presenter.checkAddLimit()) {
            return;
        }
        BARouterModel routerModel = new BARouterModel("subAccount");
        routerModel.setPage("create");
        // Same key string as SubAccountInfoActivity.INTENT_MANGER_ACCT_NAME, which the create page
        // reads in initActivity.
        routerModel.addParams("INTENT_MANGER_ACCT_NAME", presenter.getManagerAccountName());
        BARouter.routeForResult(context, routerModel, (resultCode, data) -> onCreateResult(resultCode, data));
    }

    private void onCreateResult(int resultCode, Intent data) {
        // The result code is ignored; any non-null returned intent is treated as a created
        // account.
        handleCreatedAccount(data);
    }

    public final void handleCreatedAccount(Intent data) {
        if (data == null) {
            return;
        }
        // Reads the account the create page returned and lets the presenter add it to the list.
        SubAccountInfo info = (SubAccountInfo) data.getSerializableExtra("INTENT_CREATE_SUBACCOUNT");
        presenter.insertAccount(info);
    }

}
