/*
 * Hosts the generic form landing-page editor. It reads an edit type and a module from its launch
 * parameters, picks one display or edit fragment for that pair, and adds it to the container of
 * its layout. The fragment then reads the remaining page parameters from this activity. Before
 * saving, the fragment calls back into checkShowEdition, so demo accounts are stopped for the shop
 * and name-card modules. An edit type of -1, meaning the parameter was absent, closes the activity
 * before any fragment is added.
 */
package com.baidu.newbridge.view.formview.activity;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.clip.ActivityUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.mine.namecard.activity.NameCardMultiLineEditFragment;
import com.baidu.newbridge.mine.namecard.activity.NameCardSingleLineEditFragment;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.newbridge.view.formview.fragment.DisplayAndEditFragment;
import com.baidu.newbridge.view.formview.fragment.FormLandPageEditBaseFragment;
import com.baidu.newbridge.view.formview.fragment.LineDisplayFragment;
import com.baidu.newbridge.view.formview.fragment.ShopMultiLineEditFragment;
import com.baidu.newbridge.view.formview.fragment.ShopSingleLineEditFragment;
import com.baidu.newbridge.view.formview.model.FormLandPageModuleType;
import com.baidu.newbridge.view.formview.model.FormLandPageType;

/**
 * @Description：通用编辑页
 **/
public class FormLandPageEditActivity extends BaseFragActivity {
    /**
     * The one fragment added in init; the edit type and the module decide its class.
     */
    private FormLandPageEditBaseFragment mFragment;

    /**
     * Returns true when editing is blocked. While the account is a demo account, the shop-management
     * and name-card modules show a toast and refuse. Any other module, or y() being false, gives
     * false. Fragments call this before save().
     */
    public boolean checkShowEdition() {
        if (AccountUtils.getInstance().isDemoAccount()) {
            FormLandPageModuleType moduleType = getObjParam("page_module", FormLandPageModuleType.class);
            if (moduleType == FormLandPageModuleType.SHOP_MANAGEMENT) {
                ToastUtil.showToast("演示版不能编辑店铺信息");
                return true;
            }
            if (moduleType == FormLandPageModuleType.NAME_CARD) {
                ToastUtil.showToast("演示版不能编辑名片");
                return true;
            }
        }
        return false;
    }

    @Override
    public void prepareHeaderView() {
    }

    @Override
    public void prepareContentView() {
    }

    @Override
    public void prepareFooterView() {
    }

    @Override
    public int getLayoutId() {
        // The layout only supplies the container that init fills with the fragment, which is why
        // the prepare hooks here are empty.
        return R.layout.activity_add_fragment;
    }

    @Override
    public void init() {
        // -1 is the default when the launch carries no edit type, and it is treated as an invalid
        // launch.
        int pageType = getIntParam("page_edit_type", -1);
        FormLandPageModuleType moduleType = getObjParam("page_module", FormLandPageModuleType.class);
        if (pageType == -1) {
            finish();
            return;
        }
        // Pure display pages and display-with-edit pages ignore the module. Single-line and
        // multi-line pages pick a shop or name-card fragment by module; for example,
        // TEXT_MULTI_LINE with NAME_CARD gives NameCardMultiLineEditFragment.
        if (pageType == FormLandPageType.TEXT_DISPLAY.getValue()) {
            mFragment = new LineDisplayFragment();
        } else if (pageType == FormLandPageType.TEXT_SINGLE_LINE.getValue()) {
            if (moduleType == FormLandPageModuleType.SHOP_MANAGEMENT) {
                mFragment = new ShopSingleLineEditFragment();
            } else if (moduleType == FormLandPageModuleType.NAME_CARD) {
                mFragment = new NameCardSingleLineEditFragment();
            }
        } else if (pageType == FormLandPageType.TEXT_MULTI_LINE.getValue()) {
            if (moduleType == FormLandPageModuleType.SHOP_MANAGEMENT) {
                mFragment = new ShopMultiLineEditFragment();
            } else if (moduleType == FormLandPageModuleType.NAME_CARD) {
                mFragment = new NameCardMultiLineEditFragment();
            }
        } else if (pageType == FormLandPageType.TEXT_DISPLAY_EDIT.getValue()) {
            mFragment = new DisplayAndEditFragment();
        }
        // The chosen fragment goes into ll_activity_add_fragment, the container supplied by the
        // layout.
        ActivityUtils.addFragment(getSupportFragmentManager(), mFragment, R.id.ll_activity_add_fragment);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public Object getUiScreen() {
        return null;
    }
}
