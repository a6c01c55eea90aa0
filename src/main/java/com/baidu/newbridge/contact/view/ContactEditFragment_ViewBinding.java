/*
 * Attaches the views of an inflated contact-edit layout to the matching fields of a
 * ContactEditFragment, and later detaches them. The constructor looks up each view by resource id,
 * checks its type and writes it into the fragment, so the fragment's fields are usable once it
 * returns. unbind reverses this, and it is valid only once per binding: it clears the stored
 * target first, and a second call then throws.
 */
package com.baidu.newbridge.contact.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.crm.app.aipurchase.R;

public class ContactEditFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null is the marker that the bindings were already
     * cleared.
     */
    public ContactEditFragment target;

    @UiThread
    public ContactEditFragment_ViewBinding(ContactEditFragment target, View source) {
        this.target = target;

        // Each lookup requires the id to exist in source and to have the given class; otherwise it
        // throws, and the quoted text names the field in the error.
        target.mImageViewLeftBack = Utils.findRequiredViewAsType(source, R.id.tv_contact_titlebar_left, "field 'mImageViewLeftBack'", TextView.class);
        target.mTextViewTitlebarText = Utils.findRequiredViewAsType(source, R.id.tv_contact_titlebar_middle, "field 'mTextViewTitlebarText'", TextView.class);
        target.mImageViewRightEdit = Utils.findRequiredViewAsType(source, R.id.tv_contact_titlebar_right, "field 'mImageViewRightEdit'", TextView.class);
        target.mLinearLayoutAddPhone = Utils.findRequiredViewAsType(source, R.id.ll_add_phone_contact, "field 'mLinearLayoutAddPhone'", LinearLayout.class);
        target.mLinearLayoutAddPhoneEdit = Utils.findRequiredViewAsType(source, R.id.ll_contact_detail_phone_edit, "field 'mLinearLayoutAddPhoneEdit'", LinearLayout.class);
        target.mLinearLayoutTag = Utils.findRequiredViewAsType(source, R.id.ll_contact_edit_contact_tag, "field 'mLinearLayoutTag'", LinearLayout.class);
        target.mTextViewTag = Utils.findRequiredViewAsType(source, R.id.tv_contact_edit_contact_tag, "field 'mTextViewTag'", TextView.class);
        target.mEditTextContactName = Utils.findRequiredViewAsType(source, R.id.et_contact_edit_custname, "field 'mEditTextContactName'", EditText.class);
        target.mEditTextContactDescribe = Utils.findRequiredViewAsType(source, R.id.et_contact_edit_describe, "field 'mEditTextContactDescribe'", EditText.class);
        target.mImageViewContactNameDelete = Utils.findRequiredViewAsType(source, R.id.iv_contact_edit_custname_delete, "field 'mImageViewContactNameDelete'", ImageView.class);
        target.mTextContactDelete = Utils.findRequiredViewAsType(source, R.id.et_contact_delete_contact, "field 'mTextContactDelete'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactEditFragment target = this.target;
        // Throws on a second unbind rather than silently nulling the fields of a fragment that may
        // have been bound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field stops the fragment from keeping references to views of a
        // layout that is no longer in use.
        target.mImageViewLeftBack = null;
        target.mTextViewTitlebarText = null;
        target.mImageViewRightEdit = null;
        target.mLinearLayoutAddPhone = null;
        target.mLinearLayoutAddPhoneEdit = null;
        target.mLinearLayoutTag = null;
        target.mTextViewTag = null;
        target.mEditTextContactName = null;
        target.mEditTextContactDescribe = null;
        target.mImageViewContactNameDelete = null;
        target.mTextContactDelete = null;
    }
}
