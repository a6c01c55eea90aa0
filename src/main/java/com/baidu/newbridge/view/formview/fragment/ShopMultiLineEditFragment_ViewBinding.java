/*
 * Looks up the multi-line edit box and its tips label for ShopMultiLineEditFragment after the base
 * class binds its own views, and releases both on unbind.
 */
package com.baidu.newbridge.view.formview.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.baidu.crm.app.aipurchase.R;

public class ShopMultiLineEditFragment_ViewBinding extends FormLandPageEditBaseFragment_ViewBinding {
    private ShopMultiLineEditFragment target;

    @UiThread
    public ShopMultiLineEditFragment_ViewBinding(ShopMultiLineEditFragment shopMultiLineEditFragment, View view) {
        super(shopMultiLineEditFragment, view);
        this.target = shopMultiLineEditFragment;
        // findRequiredViewAsType throws if the layout lacks the id or the view has another type,
        // so a layout mismatch surfaces at bind time.
        shopMultiLineEditFragment.mEtLine = Utils.findRequiredViewAsType(view, R.id.et_multi_line, "field 'mEtLine'", EditText.class);
        shopMultiLineEditFragment.mTvTips = Utils.findRequiredViewAsType(view, R.id.tv_tips_multi_line_edit, "field 'mTvTips'", TextView.class);
    }

    @Override
    public void unbind() {
        ShopMultiLineEditFragment shopMultiLineEditFragment = this.target;
        if (shopMultiLineEditFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind throw; the nulled mEtLine is what
        // updateResult checks before reading the text.
        this.target = null;
        shopMultiLineEditFragment.mEtLine = null;
        shopMultiLineEditFragment.mTvTips = null;
        super.unbind();
    }
}
