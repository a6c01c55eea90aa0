/*
 * Connects a ShopMainFragment to the views of its inflated layout through ButterKnife. The
 * constructor looks up each view by resource id and stores it in the fragment's fields, and unbind
 * later nulls those same fields. The binding keeps a reference to the fragment between the two
 * calls. That reference also marks the binding as live, so unbind can run only once per
 * construction.
 */
package com.baidu.newbridge.shop.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.newbridge.communication.view.CommunicationHeadImage;

/**
 * Implements ButterKnife's Unbinder, so callers can release the view references through that
 * interface without knowing the concrete fields.
 */
public class ShopMainFragment_ViewBinding implements Unbinder {

    /**
     * Fragment whose fields were filled; set in the constructor and cleared by unbind, so null
     * means the bindings were already released.
     */
    public ShopMainFragment fragment;

    /**
     * Runs on the UI thread with the fragment's root view. Each lookup is a required find, so a
     * layout without one of these ids, or with a view of another class under it, fails here with
     * an error naming the field instead of leaving the field null.
     */
    @UiThread
    public ShopMainFragment_ViewBinding(ShopMainFragment shopMainFragment, View view) {
        this.fragment = shopMainFragment;
        shopMainFragment.mTitleBar = Utils.findRequiredViewAsType(view, R.id.main_page_title_bar, "field 'mTitleBar'", BGATitleBar.class);
        shopMainFragment.mLayoutShopContent = Utils.findRequiredViewAsType(view, R.id.ll_shop_content, "field 'mLayoutShopContent'", LinearLayout.class);
        shopMainFragment.mLayoutTitleContent = Utils.findRequiredViewAsType(view, R.id.ll_title_content, "field 'mLayoutTitleContent'", RelativeLayout.class);
        shopMainFragment.mLayoutHead = Utils.findRequiredViewAsType(view, R.id.head_layout, "field 'mLayoutHead'", LinearLayout.class);
        shopMainFragment.mIvShopLogo = Utils.findRequiredViewAsType(view, R.id.iv_shop_logo, "field 'mIvShopLogo'", CommunicationHeadImage.class);
        shopMainFragment.mTvShopName = Utils.findRequiredViewAsType(view, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
        shopMainFragment.mLayoutShopIcons = Utils.findRequiredViewAsType(view, R.id.ll_shop_icons, "field 'mLayoutShopIcons'", LinearLayout.class);
        // This field and the enterprise-info line field below use the untyped lookup, so any View
        // subclass under that id is accepted.
        shopMainFragment.mExpireDateLayout = Utils.findRequiredView(view, R.id.expire_date, "field 'mExpireDateLayout'");
        shopMainFragment.mTvExpireDate = Utils.findRequiredViewAsType(view, R.id.tv_expire_date, "field 'mTvExpireDate'", TextView.class);
        shopMainFragment.mTvSubtitle = Utils.findRequiredViewAsType(view, R.id.tv_subtitle, "field 'mTvSubtitle'", TextView.class);
        shopMainFragment.mCheckMember = Utils.findRequiredViewAsType(view, R.id.check_member, "field 'mCheckMember'", TextView.class);
        shopMainFragment.mLayoutMainContent = Utils.findRequiredViewAsType(view, R.id.ll_main_content, "field 'mLayoutMainContent'", LinearLayout.class);
        shopMainFragment.mLayoutVip = Utils.findRequiredViewAsType(view, R.id.ll_vip, "field 'mLayoutVip'", LinearLayout.class);
        shopMainFragment.mJvShopMainPage = Utils.findRequiredViewAsType(view, R.id.jv_shop_main_page, "field 'mJvShopMainPage'", JumpView.class);
        shopMainFragment.mJvShopSmartProgramPage = Utils.findRequiredViewAsType(view, R.id.jv_shop_smart_program_page, "field 'mJvShopSmartProgramPage'", JumpView.class);

        shopMainFragment.mLayoutEnterpriseInfoContent = Utils.findRequiredViewAsType(view, R.id.ll_enterprise_info_content, "field 'mLayoutEnterpriseInfoContent'", LinearLayout.class);
        shopMainFragment.mLayoutEnterpriseInfoContentLine = Utils.findRequiredView(view, R.id.ll_enterprise_info_content_line, "field 'mLayoutEnterpriseInfoContentLine'");
        shopMainFragment.mLayoutEnterpriseVerifyInfoContent = Utils.findRequiredViewAsType(view, R.id.ll_enterprise_verify_info_content, "field 'mLayoutEnterpriseVerifyInfoContent'", LinearLayout.class);
        shopMainFragment.mFdvShopInfo = Utils.findRequiredViewAsType(view, R.id.fdv_shop_info, "field 'mFdvShopInfo'", FormDisplayView.class);
        shopMainFragment.mFdvSubAccountManagement = Utils.findRequiredViewAsType(view, R.id.fdv_sub_account_management, "field 'mFdvSubAccountManagement'", FormDisplayView.class);
    }

    /**
     * Marked CallSuper so a subclass that overrides unbind still has to run this clearing; nulling
     * the fields means the fragment no longer holds the old view tree.
     */
    @Override
    @CallSuper
    public void unbind() {
        ShopMainFragment shopMainFragment = this.fragment;
        // A second call throws instead of silently doing nothing, which exposes a double release.
        if (shopMainFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The fragment reference is dropped before the fields are cleared, so the binding itself
        // stops retaining the fragment too.
        this.fragment = null;
        shopMainFragment.mTitleBar = null;
        shopMainFragment.mLayoutShopContent = null;
        shopMainFragment.mLayoutTitleContent = null;
        shopMainFragment.mLayoutHead = null;
        shopMainFragment.mIvShopLogo = null;
        shopMainFragment.mTvShopName = null;
        shopMainFragment.mLayoutShopIcons = null;
        shopMainFragment.mExpireDateLayout = null;
        shopMainFragment.mTvExpireDate = null;
        shopMainFragment.mTvSubtitle = null;
        shopMainFragment.mCheckMember = null;
        shopMainFragment.mLayoutMainContent = null;
        shopMainFragment.mLayoutVip = null;
        shopMainFragment.mJvShopMainPage = null;
        shopMainFragment.mJvShopSmartProgramPage = null;

        shopMainFragment.mLayoutEnterpriseInfoContent = null;
        shopMainFragment.mLayoutEnterpriseInfoContentLine = null;
        shopMainFragment.mLayoutEnterpriseVerifyInfoContent = null;
        shopMainFragment.mFdvShopInfo = null;
        shopMainFragment.mFdvSubAccountManagement = null;
    }

}
