/*
 * Looks up the fragment's title bar in a root view when constructed and clears that field on
 * unbind, so construction must come first and unbind can succeed only once.
 */
package com.baidu.newbridge.mine.msgcenter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.titlebar.BGATitleBar;

public class MessageCenterListFragment_ViewBinding implements Unbinder {
  public MessageCenterListFragment target;

  @UiThread
  public MessageCenterListFragment_ViewBinding(MessageCenterListFragment target, View source) {
    this.target = target;

    // Fails at bind time if the id is absent or the view is not a BGATitleBar; the quoted text
    // names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_msg_center, "field 'titleBar'", BGATitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call throw.
    this.target = null;

    target.titleBar = null;
  }
}
