/*
 * ButterKnife Unbinder that fills the list, return icon, loading view and content layout fields of
 * NewContactFragment by looking up ids in the given source view. unbind nulls those four fields
 * and the stored target, so the fragment no longer refers to the views.
 */
package com.baidu.newbridge.contact.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.loading.PageLoadingView;

public class NewContactFragment_ViewBinding implements Unbinder {
    @UiThread
    public NewContactFragment_ViewBinding(NewContactFragment target, View source) {
        this.target = target;
        // A required lookup fails with an error message that names the field string given here if
        // the id is missing or the view has the wrong type.
        target.mNewContactList = Utils.findRequiredViewAsType(source, R.id.lv_show_new_contact,
                "field 'mNewContactList'", ListView.class);
        target.mReturnMainContact = Utils.findRequiredViewAsType(source, R.id.iv_return_main_contact,
                "field 'mReturnMainContact'", ImageView.class);
        target.mPageLoadingView = Utils.findRequiredViewAsType(source, R.id.page_loading,
                "field 'mPageLoadingView'", PageLoadingView.class);

        target.mRelativeContent = Utils.findRequiredViewAsType(source, R.id.rl_new_contact,
                "field 'mRelativeContent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewContactFragment target = this.target;
        // A second unbind call fails here, because the first call already cleared target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so that any repeated unbind call is caught by
        // the check above.
        this.target = null;

        target.mNewContactList = null;
        target.mReturnMainContact = null;
        target.mPageLoadingView = null;
        target.mRelativeContent = null;
    }

    public NewContactFragment target;
}
