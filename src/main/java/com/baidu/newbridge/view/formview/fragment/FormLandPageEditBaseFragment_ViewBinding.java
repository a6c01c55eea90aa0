/*
 * Connects FormLandPageEditBaseFragment's shared view fields to the inflated layout. The
 * constructor finds each required view by id in the source view, checks its type and assigns it to
 * the target. unbind drops the target and nulls those fields, so the fragment holds no views
 * afterwards.
 */
package com.baidu.newbridge.view.formview.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.titlebar.BGATitleBar;

public class FormLandPageEditBaseFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private FormLandPageEditBaseFragment target;

  @UiThread
  public FormLandPageEditBaseFragment_ViewBinding(FormLandPageEditBaseFragment target,
      View source) {
    this.target = target;

    // The string names the field in the error raised when a view is missing or has the wrong type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", BGATitleBar.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.ll_edit_content, "field 'mLayoutContent'", LinearLayout.class);
    target.mLayoutSingleLineEdit = Utils.findRequiredViewAsType(source, R.id.ll_single_line_edit, "field 'mLayoutSingleLineEdit'", LinearLayout.class);
    target.mLayoutMultiLineEdit = Utils.findRequiredViewAsType(source, R.id.ll_multi_line_edit, "field 'mLayoutMultiLineEdit'", LinearLayout.class);
    target.mLayoutLineDisplay = Utils.findRequiredViewAsType(source, R.id.ll_line_display, "field 'mLayoutLineDisplay'", LinearLayout.class);
    target.mLayoutAddress = Utils.findRequiredViewAsType(source, R.id.ll_show_address, "field 'mLayoutAddress'", LinearLayout.class);
    target.mImgAddress = Utils.findRequiredViewAsType(source, R.id.img_address, "field 'mImgAddress'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormLandPageEditBaseFragment target = this.target;
    // A second unbind fails with IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mLayoutContent = null;
    target.mLayoutSingleLineEdit = null;
    target.mLayoutMultiLineEdit = null;
    target.mLayoutLineDisplay = null;
    target.mLayoutAddress = null;
    target.mImgAddress = null;
  }
}
