/*
 * Hosts two tabs, the current main products and their review status, and switches between them
 * through a TabView bound to a BATabAdapter. It owns the MainProductPresenter that fragments reach
 * through start(). Back presses are first offered to the current-products fragment, which may
 * block them. The page registers with SailTaskManger on init and removes its tasks on destroy.
 */
package com.baidu.newbridge.shop.ui;

import com.baidu.barouter.adapter.BATabAdapter;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.tab.TabView;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.module.ModulePath;
import com.baidu.newbridge.sail.task.SailTaskManger;
import com.baidu.newbridge.shop.presenter.IShopMainProductView;
import com.baidu.newbridge.shop.presenter.MainProductPresenter;

@ModulePath(path = "majorProduct")
public class ShopMainProductActivity extends LoadingBaseActivity {

    public TabView tabView;
    public MainProductPresenter presenter;

    /**
     * These tags link the adapter fragments, the tab view entries and changeTab calls, so each
     * must match in all three places.
     */
    public static final String TAB_CURRENT = "current";
    public static final String TAB_SUBMIT = "state";
    public BATabAdapter tabAdapter;

    @Override
    public void initActivity() {
        setSubtitle("主营产品");
        setRightText("帮助");
        // The adapter is built first because the tab select listener calls tabAdapter.
        setupTabAdapter();
        setupTabView();
        // start() uses presenter, so it must not be called before this line runs.
        presenter = new MainProductPresenter();
        SailTaskManger.getInstance().processClickTasks(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_shop_main_product;
    }

    @Override
    public void onRightClick() {
        ClickUtils.openUrlWithTitle(this, "https://b2b.example/affa?id=HELP_PAGE_ID", "帮助");
    }

    @Override
    public void onBackPressed() {
        // Index 0 is the current-products fragment because setupTabAdapter adds it first.
        final CurrentMainProductFragment currentFragment =
                (CurrentMainProductFragment) tabAdapter.getFragments().get(0);
        boolean intercept = currentFragment.hasUnsavedChanges();
        if (intercept) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SailTaskManger.getInstance().removePageTasks(this);
    }

    public final void setupTabAdapter() {
        tabAdapter = new BATabAdapter(getSupportFragmentManager(), R.id.fragment_layout);
        tabAdapter.addFragment(TAB_CURRENT, new CurrentMainProductFragment());
        tabAdapter.addFragment(TAB_SUBMIT, new StateMainProductFragment());
        setAdapter(tabAdapter);
    }

    public final void setupTabView() {
        tabView = findViewById(R.id.tab_view);
        tabView.setTextSize(15);
        tabView.addTab(TAB_CURRENT, "当前主营产品");
        tabView.addTab(TAB_SUBMIT, "审核状态");
        tabView.setOnTabSelectListener(
                tag -> switchTab(tag));
        tabView.selectTab(TAB_CURRENT);
        tabView.setTabColors(R.color.main_product_tab_item_text_color,
                com.baidu.hybrid.R.color.customer_theme_color);
    }

    /**
     * The null check covers calls made before setupTabView has bound the tab view.
     */
    public void changeTab(String tag) {
        if (tabView != null) {
            tabView.selectTab(tag);
        }
    }

    private void switchTab(String tag) {
        tabAdapter.selectTab(tag);
    }

    /**
     * Passes the force flag and the receiving view straight to the presenter.
     */
    public void start(boolean force, IShopMainProductView view) {
        presenter.attachView(force, view);
    }


}
