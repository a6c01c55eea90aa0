/*
 * Wires the views of an inflated shop-info edit layout into the public fields of a
 * ShopInfoEditFragment, and later releases them. The constructor looks up every view in source by
 * resource id and stores it straight into target, so the fragment can use those fields only after
 * this object is built. unbind() nulls the same set of fields and drops the target. It is meant to
 * run once, and a second call throws. Any field added to one of the two methods has to be added to
 * the other.
 */
package com.baidu.newbridge.shop.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.newbridge.communication.view.CommunicationHeadImage;

public class ShopInfoEditFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind() sets it to null, and that is how a repeated unbind
   * is detected.
   */
  public ShopInfoEditFragment target;

  /**
   * Must run on the main thread, with source being the root of the fragment's layout. Each lookup
   * throws if no view carries the id or the view is not of the given class, and the quoted text
   * names the field in that error. A layout missing any one of these ids therefore fails here
   * rather than later with a null field.
   */
  @UiThread
  public ShopInfoEditFragment_ViewBinding(ShopInfoEditFragment target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.edit_page_title_bar, "field 'mTitleBar'", BGATitleBar.class);

    // This id, and the ones for avatar and mLine1, come from other libraries' R classes instead of
    // the app's own, so the layout must contain views carrying those ids.
    target.mLayoutContent = Utils.findRequiredViewAsType(source, com.baidu.hybrid.R.id.ll_content, "field 'mLayoutContent'", LinearLayout.class);

    target.mLayoutAvatar = Utils.findRequiredViewAsType(source, R.id.ll_avatar, "field 'mLayoutAvatar'", LinearLayout.class);

    target.avatar = Utils.findRequiredViewAsType(source, com.baidu.swan.bdprivate.R.id.avatar, "field 'avatar'", CommunicationHeadImage.class);

    target.mLayoutShopName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'mLayoutShopName'", LinearLayout.class);

    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvShopName'", TextView.class);

    target.mLayoutMajorProduct = Utils.findRequiredViewAsType(source, R.id.ll_major_product, "field 'mLayoutMajorProduct'", LinearLayout.class);

    target.mTvMajorProduct = Utils.findRequiredViewAsType(source, R.id.tv_major_product, "field 'mTvMajorProduct'", TextView.class);

    target.mLayoutBusinessScope = Utils.findRequiredViewAsType(source, R.id.ll_business_scope, "field 'mLayoutBusinessScope'", LinearLayout.class);

    target.mTvBusinessScope = Utils.findRequiredViewAsType(source, R.id.tv_business_scope, "field 'mTvBusinessScope'", TextView.class);

    target.mLayoutContactPerson = Utils.findRequiredViewAsType(source, R.id.ll_contact_person, "field 'mLayoutContactPerson'", LinearLayout.class);

    target.mTvContactPerson = Utils.findRequiredViewAsType(source, R.id.tv_contact_person, "field 'mTvContactPerson'", TextView.class);

    target.mLayoutTelephone = Utils.findRequiredViewAsType(source, R.id.ll_telephone, "field 'mLayoutTelephone'", LinearLayout.class);

    target.mTvTelephone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'mTvTelephone'", TextView.class);

    target.mLayoutEmail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'mLayoutEmail'", LinearLayout.class);

    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);

    target.mLayoutWechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'mLayoutWechat'", LinearLayout.class);

    target.mTvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'mTvWechat'", TextView.class);

    target.mLayoutQQ = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'mLayoutQQ'", LinearLayout.class);

    target.mTvQQ = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'mTvQQ'", TextView.class);

    target.mLayoutAddress = Utils.findRequiredViewAsType(source, R.id.ll_business_address, "field 'mLayoutAddress'", LinearLayout.class);

    target.mLayoutAddressNo = Utils.findRequiredViewAsType(source, R.id.ll_business_address_no, "field 'mLayoutAddressNo'", LinearLayout.class);

    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_business_address, "field 'mTvAddress'", TextView.class);

    target.mTvAddressNo = Utils.findRequiredViewAsType(source, R.id.tv_business_address_no, "field 'mTvAddressNo'", TextView.class);

    target.mShopIdTv = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mShopIdTv'", TextView.class);

    target.mIdLayout = Utils.findRequiredViewAsType(source, R.id.ll_id, "field 'mIdLayout'", LinearLayout.class);

    // The two divider lines are bound as plain View, so no type check is made for them.
    target.mLine1 = Utils.findRequiredView(source, com.necer.R.id.line1, "field 'mLine1'");

    target.mLineNo = Utils.findRequiredView(source, R.id.line_no, "field 'mLineNo'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopInfoEditFragment target = this.target;
    // Guards against a double unbind: once target is null the bindings are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field keeps the fragment from holding views of a layout that is no
    // longer shown.
    target.mTitleBar = null;
    target.mLayoutContent = null;
    target.mLayoutAvatar = null;
    target.avatar = null;
    target.mLayoutShopName = null;
    target.mTvShopName = null;
    target.mLayoutMajorProduct = null;
    target.mTvMajorProduct = null;
    target.mLayoutBusinessScope = null;
    target.mTvBusinessScope = null;
    target.mLayoutContactPerson = null;
    target.mTvContactPerson = null;
    target.mLayoutTelephone = null;
    target.mTvTelephone = null;
    target.mLayoutEmail = null;
    target.mTvEmail = null;
    target.mLayoutWechat = null;
    target.mTvWechat = null;
    target.mLayoutQQ = null;
    target.mTvQQ = null;
    target.mLayoutAddress = null;
    target.mLayoutAddressNo = null;
    target.mTvAddress = null;
    target.mTvAddressNo = null;
    target.mShopIdTv = null;
    target.mIdLayout = null;
    target.mLine1 = null;
    target.mLineNo = null;
  }
}
