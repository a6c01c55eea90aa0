/*
 * Binds the multi-line fragment's EditText and tips TextView from the inflated layout, after the
 * base binding has set up the shared views. unbind clears those fields and then hands off to the
 * base class, so each binding can be released only once.
 */
package com.baidu.newbridge.mine.namecard.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.view.formview.fragment.FormLandPageEditBaseFragment_ViewBinding;

/**
 * 编辑多行内容页面的视图绑定
 */
public class NameCardMultiLineEditFragment_ViewBinding extends FormLandPageEditBaseFragment_ViewBinding {
  /**
   * Holds the bound fragment; unbind sets it to null, which marks the binding as released.
   */
  public NameCardMultiLineEditFragment fragment;

  @UiThread
  public NameCardMultiLineEditFragment_ViewBinding(NameCardMultiLineEditFragment fragment,
                                                   View source) {
    super(fragment, source);
    this.fragment = fragment;
    // findRequiredViewAsType throws if the layout has no view with this id or the view is of the
    // wrong type.
    fragment.mEtLine = Utils.findRequiredViewAsType(source, R.id.et_multi_line, "field 'mEtLine'", EditText.class);
    fragment.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips_multi_line_edit, "field 'mTvTips'",
     TextView.class);
  }

  @Override
  public void unbind() {
    NameCardMultiLineEditFragment fragment = this.fragment;
    // Calling unbind a second time fails here instead of silently doing nothing.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.mEtLine = null;
    fragment.mTvTips = null;
    // Own fields are cleared first, then the base class releases the shared views.
    super.unbind();
  }
}
