/*
 * Binds the views of a name card edit layout to fields of a NameCardEditFragment, and later
 * releases them. The constructor looks up each required view in the given root view by resource
 * id, casts it and stores it on the fragment. unbind reverses this by nulling the same fields. The
 * constructor must run on the UI thread before the fragment uses those fields, and unbind may run
 * only once per binding.
 */
package com.baidu.newbridge.mine.namecard.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.communication.view.CommunicationHeadImage;

/**
 * Holds the fragment as target, which also marks whether the bindings are still live.
 */
public class NameCardEditFragment_ViewBinding implements Unbinder {
    /**
     * Set when the binding is built and null after unbind, which is what makes a second unbind
     * fail.
     */
    public NameCardEditFragment target;

    @UiThread
    public NameCardEditFragment_ViewBinding(NameCardEditFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type, and
        // the quoted string names the field in that error. A layout that drops one of these ids
        // therefore fails here rather than later with a null field.
        target.mLayoutAvatar = Utils.findRequiredViewAsType(source, R.id.ll_avatar, "field 'mLayoutAvatar'", LinearLayout.class);
        // This id comes from another package's resource class, unlike the others, which use the
        // app's R.
        target.avatar = Utils.findRequiredViewAsType(source, com.baidu.swan.bdprivate.R.id.avatar, "field 'avatar'", CommunicationHeadImage.class);
        target.mLayoutName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'mLayoutName'", LinearLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mLayoutTelephone = Utils.findRequiredViewAsType(source, R.id.ll_telephone, "field 'mLayoutTelephone'", LinearLayout.class);
        target.mTvTelephone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'mTvTelephone'", TextView.class);
        target.mLayoutWechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'mLayoutWechat'", LinearLayout.class);
        target.mTvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'mTvWechat'", TextView.class);
        target.mLayoutEmail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'mLayoutEmail'", LinearLayout.class);
        target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
        target.mLayoutCompanyName = Utils.findRequiredViewAsType(source, R.id.ll_company_name, "field 'mLayoutCompanyName'", LinearLayout.class);
        target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
        target.mLayoutCompanyPosition = Utils.findRequiredViewAsType(source, R.id.ll_company_position, "field 'mLayoutCompanyPosition'", LinearLayout.class);
        target.mTvCompanyPosition = Utils.findRequiredViewAsType(source, R.id.tv_company_position, "field 'mTvCompanyPosition'", TextView.class);
        target.mLayoutCompanyAddress = Utils.findRequiredViewAsType(source, R.id.ll_company_address, "field 'mLayoutCompanyAddress'", LinearLayout.class);
        target.mTvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'mTvCompanyAddress'", TextView.class);
        target.mLayoutMajorBusiness = Utils.findRequiredViewAsType(source, R.id.ll_major_business, "field 'mLayoutMajorBusiness'", LinearLayout.class);
        target.mTvMajorBusiness = Utils.findRequiredViewAsType(source, R.id.tv_major_business, "field 'mTvMajorBusiness'", TextView.class);
        // The row with id ll_more is stored in mShopMore even though the names differ.
        target.mShopMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'mShopMore'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NameCardEditFragment target = this.target;
        // A null target means unbind already ran, so a repeat call is an error rather than a
        // no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later call finds null and throws.
        this.target = null;

        // Every field set in the constructor is nulled here, so any field bound above must also be
        // cleared in this list.
        target.mLayoutAvatar = null;
        target.avatar = null;
        target.mLayoutName = null;
        target.mTvName = null;
        target.mLayoutTelephone = null;
        target.mTvTelephone = null;
        target.mLayoutWechat = null;
        target.mTvWechat = null;
        target.mLayoutEmail = null;
        target.mTvEmail = null;
        target.mLayoutCompanyName = null;
        target.mTvCompanyName = null;
        target.mLayoutCompanyPosition = null;
        target.mTvCompanyPosition = null;
        target.mLayoutCompanyAddress = null;
        target.mTvCompanyAddress = null;
        target.mLayoutMajorBusiness = null;
        target.mTvMajorBusiness = null;
        target.mShopMore = null;
    }
}
