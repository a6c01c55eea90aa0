/*
 * Shows a fixed empty-state page for product inspection. initActivity sets the subtitle and puts a
 * two-line message into the layout's PageLoadingView, while initData loads nothing.
 */
package com.baidu.newbridge.inspect.home.activity;

import com.baidu.crm.customui.loading.PageLoadingView;
import com.baidu.hybrid.R;
import com.baidu.newbridge.common.LoadingBaseActivity;

public class InspectEmptyActivity extends LoadingBaseActivity {
    public PageLoadingView loadingView5;

    public final void initTitleBar() {
        setSubtitle("商品体检");
    }

    @Override
    public int getLayoutResId() {
        return com.baidu.crm.app.aipurchase.R.layout.activity_inspect_empty_goods;
    }

    @Override
    public void initActivity() {
        initTitleBar();

        loadingView5 = findViewById(R.id.empty);
        loadingView5.showEmptyMessage("您还没有在售商品\n立即创建商品，享受商品体检服务");
    }

    @Override
    public void initData() {

    }
}
