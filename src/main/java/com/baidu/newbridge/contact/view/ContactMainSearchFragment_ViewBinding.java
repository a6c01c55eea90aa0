/*
 * Connects ContactMainSearchFragment to its layout. The constructor looks up ten views by resource
 * id in the source view and stores each one, cast to its expected type, in a field of the
 * fragment. unbind later sets those same fields back to null. The two calls are meant to run in
 * that order, once each, and a second unbind throws because the fragment reference is already
 * gone.
 */
package com.baidu.newbridge.contact.view;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.titlebar.BGATitleBar;

public class ContactMainSearchFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value is how unbind detects that the
     * bindings were already released.
     */
    public ContactMainSearchFragment fragment;

    @UiThread
    public ContactMainSearchFragment_ViewBinding(ContactMainSearchFragment target, View source) {
        this.fragment = target;
        // Each lookup throws if the id is absent or the view is not of the given class, and the
        // quoted text names the field in that error message.
        target.mLinearLayoutSearch = Utils.findRequiredViewAsType(source, R.id.ll_search_result_contact_main, "field 'mLinearLayoutSearch'", LinearLayout.class);
        target.mLinearLayoutTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_search_result_contact_main_title_bar, "field 'mLinearLayoutTitleBar'", LinearLayout.class);
        target.mBGATitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_fragment_contact_main, "field 'mBGATitleBar'", BGATitleBar.class);
        target.mTextViewCancel = Utils.findRequiredViewAsType(source, R.id.title_contact_bar_back, "field 'mTextViewCancel'", TextView.class);
        target.mEditTextSearch = Utils.findRequiredViewAsType(source, R.id.title_bar_search, "field 'mEditTextSearch'", EditText.class);
        target.mSearchListView = Utils.findRequiredViewAsType(source, R.id.lv_show_search_content, "field 'mSearchListView'", ListView.class);
        target.mJumpDetailContact = Utils.findRequiredViewAsType(source, R.id.ll_jump_detail_contact, "field 'mJumpDetailContact'", LinearLayout.class);
        target.mContactMainContainer = Utils.findRequiredViewAsType(source, R.id.fl_contact_content, "field 'mContactMainContainer'", FrameLayout.class);
        target.mDropTextView = Utils.findRequiredViewAsType(source, R.id.drop_contact_view, "field 'mDropTextView'", TextView.class);
        target.mLinearLayoutEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_contact_search_empty_view, "field 'mLinearLayoutEmptyView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactMainSearchFragment target = this.fragment;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the reference first makes any later unbind fail the null check above instead of
        // clearing the fields again.
        this.fragment = null;
        target.mLinearLayoutSearch = null;
        target.mLinearLayoutTitleBar = null;
        target.mBGATitleBar = null;
        target.mTextViewCancel = null;
        target.mEditTextSearch = null;
        target.mSearchListView = null;
        target.mJumpDetailContact = null;
        target.mContactMainContainer = null;
        target.mDropTextView = null;
        target.mLinearLayoutEmptyView = null;
    }
}
