/*
 * Binds ShopSingleLineEditFragment's edit box, clear-all icon and tips label after the base class
 * binding, and on unbind nulls those three fields before the base releases its own.
 */
package com.baidu.newbridge.view.formview.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.baidu.crm.app.aipurchase.R;

public class ShopSingleLineEditFragment_ViewBinding extends FormLandPageEditBaseFragment_ViewBinding {
    private ShopSingleLineEditFragment target;

    @UiThread
    public ShopSingleLineEditFragment_ViewBinding(ShopSingleLineEditFragment shopSingleLineEditFragment, View view) {
        super(shopSingleLineEditFragment, view);
        this.target = shopSingleLineEditFragment;
        // Each lookup throws if its id is missing or the view has another type, so the fragment
        // never starts with one of these fields left null.
        shopSingleLineEditFragment.mEtLine = Utils.findRequiredViewAsType(view, R.id.et_single_line, "field 'mEtLine'", EditText.class);
        shopSingleLineEditFragment.mIvDeleteAll = Utils.findRequiredViewAsType(view, R.id.iv_single_line_delete_all, "field 'mIvDeleteAll'", ImageView.class);
        shopSingleLineEditFragment.mTvTips = Utils.findRequiredViewAsType(view, R.id.tv_tips_single_line_edit, "field 'mTvTips'", TextView.class);
    }

    @Override
    public void unbind() {
        ShopSingleLineEditFragment shopSingleLineEditFragment = this.target;
        // A second unbind ends here, since target is nulled on the first.
        if (shopSingleLineEditFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        shopSingleLineEditFragment.mEtLine = null;
        shopSingleLineEditFragment.mIvDeleteAll = null;
        shopSingleLineEditFragment.mTvTips = null;
        super.unbind();
    }
}
