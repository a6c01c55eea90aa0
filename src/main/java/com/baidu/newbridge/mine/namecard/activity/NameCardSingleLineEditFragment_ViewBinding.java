/*
 * Binds the single-line fragment's EditText, clear-all ImageView and tips TextView from the
 * inflated layout, after the base binding. unbind nulls those three fields and then lets the base
 * class release the shared views.
 */
package com.baidu.newbridge.mine.namecard.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.view.formview.fragment.FormLandPageEditBaseFragment_ViewBinding;

/**
 * 编辑单行内容页面的视图绑定
 */
public class NameCardSingleLineEditFragment_ViewBinding extends FormLandPageEditBaseFragment_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null to mark the binding as released.
   */
  public NameCardSingleLineEditFragment fragment;

  @UiThread
  public NameCardSingleLineEditFragment_ViewBinding(NameCardSingleLineEditFragment fragment,
                                                    View source) {
    super(fragment, source);
    this.fragment = fragment;
    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // type.
    fragment.mEtLine = Utils.findRequiredViewAsType(source, R.id.et_single_line, "field 'mEtLine'", EditText.class);
    fragment.mIvDeleteAll = Utils.findRequiredViewAsType(source, R.id.iv_single_line_delete_all, "field 'mIvDeleteAll'",
     ImageView.class);
    fragment.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips_single_line_edit, "field 'mTvTips'",
     TextView.class);
  }

  @Override
  public void unbind() {
    NameCardSingleLineEditFragment fragment = this.fragment;
    // A second unbind fails here, because the first one already cleared the fragment reference.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.mEtLine = null;
    fragment.mIvDeleteAll = null;
    fragment.mTvTips = null;
    // The base class clears the shared views only after this class has cleared its own.
    super.unbind();
  }
}
