/*
 * Binds each view field of OldMessageCenterListAdapter.Holder to the child of a row view with the
 * matching id, and later releases those references. The constructor fills every field at once.
 * unbind clears the same fields and drops the target reference. Because the target is dropped on
 * the first call, a second unbind throws.
 */
package com.baidu.newbridge.mine.oldmsg.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.customui.swipemenu.SwipeMenuLayout;
import com.baidu.newbridge.communication.view.CommunicationHeadImage;

/**
 * OldMessageCenterListAdapter.Holder view binding
 */
public class OldMessageCenterListAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled by the constructor. unbind sets it to null, which is how a
   * repeated unbind is detected.
   */
  public OldMessageCenterListAdapter.Holder target;

  @UiThread
  public OldMessageCenterListAdapter$Holder_ViewBinding(OldMessageCenterListAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup goes through Utils.findRequiredViewAsType, which fails with the quoted field
    // name when the id is missing or the view has another type. A row layout lacking any of these
    // ids therefore cannot be bound.
    target.messageHeadImg = Utils.findRequiredViewAsType(source, R.id.message_head_img, "field 'messageHeadImg'",
        CommunicationHeadImage.class);
    target.messageUnreadCount = Utils.findRequiredViewAsType(source, R.id.unread_count, "field 'messageUnreadCount'", TextView.class);
    target.messageUserName = Utils.findRequiredViewAsType(source, R.id.message_user_name, "field 'messageUserName'", TextView.class);
    target.messageTime = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'messageTime'", TextView.class);
    target.productDescription = Utils.findRequiredViewAsType(source, R.id.product_description, "field 'productDescription'", TextView.class);
    target.dateHit = Utils.findRequiredViewAsType(source, R.id.date_hit, "field 'dateHit'", TextView.class);
    target.expirationIcon = Utils.findRequiredViewAsType(source, R.id.product_expiration_icon, "field 'expirationIcon'", TextView.class);
    target.priceTime = Utils.findRequiredViewAsType(source, R.id.price_time, "field 'priceTime'", TextView.class);
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", CornerImageView.class);
    // This id comes from another module's R class rather than the app's own, so the row layout
    // must contain a view carrying that module's btn_delete id.
    target.mDelBtn = Utils.findRequiredViewAsType(source, com.baidu.hybrid.R.id.btn_delete, "field 'mDelBtn'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.message_container, "field 'mContainer'", SwipeMenuLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mContent'", LinearLayout.class);
    target.jiayoubao = Utils.findRequiredViewAsType(source, R.id.jiayoubao, "field 'jiayoubao'", ImageView.class);
  }

  /**
   * Clears every view reference the constructor set, so the holder no longer keeps the row's views
   * reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    OldMessageCenterListAdapter.Holder target = this.target;
    // The target is nulled before the fields are cleared, so each binding can be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageHeadImg = null;
    target.messageUnreadCount = null;
    target.messageUserName = null;
    target.messageTime = null;
    target.productDescription = null;
    target.dateHit = null;
    target.expirationIcon = null;
    target.priceTime = null;
    target.productImg = null;
    target.mDelBtn = null;
    target.mContainer = null;
    target.mContent = null;
    target.jiayoubao = null;
  }
}
