/*
 * Binds six view fields of a DisplayAndEditFragment to views looked up by id in a source view,
 * after the parent binding has bound its own fields. unbind later sets those fields back to null.
 * The stored target also acts as a flag: unbind clears it, so a second unbind throws.
 */
package com.baidu.newbridge.view.formview.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.baidu.crm.app.aipurchase.R;

public class DisplayAndEditFragment_ViewBinding extends FormLandPageEditBaseFragment_ViewBinding {
    private DisplayAndEditFragment target;

    @UiThread
    public DisplayAndEditFragment_ViewBinding(DisplayAndEditFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup fails if the id is missing from the source view, and the quoted
        // field name goes into that error message.
        target.mEtLine = Utils.findRequiredViewAsType(source, R.id.et_single_line, "field 'mEtLine'", EditText.class);
        target.mIvDeleteAll = Utils.findRequiredViewAsType(source, R.id.iv_single_line_delete_all, "field 'mIvDeleteAll'", ImageView.class);
        target.mTvShowAddress = Utils.findRequiredViewAsType(source, R.id.tv_show_address, "field 'mTvShowAddress'", TextView.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips_single_line_edit, "field 'mTvTips'", TextView.class);
        // mCityLayout is bound as a plain View, so no cast to a narrower view type is checked.
        target.mCityLayout = Utils.findRequiredView(source, R.id.ll_show_address_city, "field 'mCityLayout'");
        target.mAddressCity = Utils.findRequiredViewAsType(source, R.id.tv_show_address_city, "field 'mAddressCity'", TextView.class);

    }

    @Override
    public void unbind() {
        DisplayAndEditFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later unbind call hits the null check
        // above.
        this.target = null;

        target.mEtLine = null;
        target.mIvDeleteAll = null;
        target.mTvShowAddress = null;
        target.mTvTips = null;
        target.mCityLayout = null;
        target.mAddressCity = null;

        // The parent's fields are released last, after this class's own fields.
        super.unbind();
    }
}
