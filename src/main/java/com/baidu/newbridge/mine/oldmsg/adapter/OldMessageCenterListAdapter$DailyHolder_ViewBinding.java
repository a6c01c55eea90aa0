/*
 * Binds the six views of a daily message row into the fields of an
 * OldMessageCenterListAdapter.DailyHolder by looking each up by id under the row's root view, and
 * clears them again on unbind. Binding happens in the constructor on the UI thread, and unbind may
 * run only once afterwards.
 */
package com.baidu.newbridge.mine.oldmsg.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.swipemenu.SwipeMenuLayout;

public class OldMessageCenterListAdapter$DailyHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind sets it to null, which marks the bindings as cleared.
   */
  public OldMessageCenterListAdapter.DailyHolder target;

  @UiThread
  public OldMessageCenterListAdapter$DailyHolder_ViewBinding(
      OldMessageCenterListAdapter.DailyHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from source or has
    // another view type, so the row layout must contain all six ids.
    target.messageUnreadCount = Utils.findRequiredViewAsType(source, R.id.unread, "field 'messageUnreadCount'", TextView.class);
    target.messageContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'messageContent'", TextView.class);
    target.messageTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'messageTitle'", TextView.class);
    target.mDelBtn = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mDelBtn'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.message_container, "field 'mContainer'", SwipeMenuLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OldMessageCenterListAdapter.DailyHolder target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the holder's references to the row's views.
    target.messageUnreadCount = null;
    target.messageContent = null;
    target.messageTitle = null;
    target.mDelBtn = null;
    target.mContainer = null;
    target.mContent = null;
  }
}
