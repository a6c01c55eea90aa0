/*
 * List screen for professions, driven by ProfessionListPresenter, which reads the list view and
 * show type through the ProfessionListView methods. The same activity serves either as a plain
 * management list or, when opened under the page name professionSelect, as a selection list. A
 * previously chosen ProfessionItemData may arrive under the key data and is given to the presenter
 * before start runs. The presenter's cache is cleared when the activity is destroyed.
 */
package com.baidu.newbridge.mine.subaccount.ui;

import android.widget.ListView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.utils.StringUtil;
import com.baidu.hybrid.R;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.mine.subaccount.model.ProfessionItemData;
import com.baidu.newbridge.mine.subaccount.presenter.ProfessionListPresenter;
import com.baidu.newbridge.mine.subaccount.presenter.ProfessionListView;

/**
 * 岗位管理列表
 */

public class ProfessionMangerActivitty extends LoadingBaseActivity implements ProfessionListView {

    public ProfessionListPresenter presenter;

    //选中的数据
    public static final String INTENT_SELECT_ITEM = "data";


    @Override
    public ListView getListView() {
        // The view is looked up on every call rather than cached in a field.
        return (ListView) findViewById(R.id.listView);
    }


    /**
     * 展示类型：选择页为2，否则为1
     */
    @Override
    public int getShowType() {
        // Example: when opened through the professionSelect page this returns 2, and under any
        // other page name it returns 1.
        if (StringUtil.isEqual("professionSelect", getBAPageName())) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getLayoutResId() {
        return com.baidu.crm.app.aipurchase.R.layout.activity_profession_manger;
    }

    @Override
    public void initActivity() {
        setSubtitle("岗位管理");
        setTitle("帮助");
        presenter = new ProfessionListPresenter(this);
        // The selection is set on the presenter in initActivity, so it is in place before initData
        // calls start.
        presenter.setSelectedProfession(getObjParam(INTENT_SELECT_ITEM, ProfessionItemData.class));
    }

    @Override
    public void initData() {
        presenter.start();
    }

    @Override
    public void onRightClick() {
        BARouterModel barouterModel = new BARouterModel("subAccount");
        barouterModel.setPage("help");
        BARouter.route(this, barouterModel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cache is cleared only after the base teardown has run.
        presenter.clearCache();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
