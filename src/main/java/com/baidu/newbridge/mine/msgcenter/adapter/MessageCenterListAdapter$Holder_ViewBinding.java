/*
 * Wires each view field of a MessageCenterListAdapter.Holder to its view inside one list row, and
 * later clears them again. The constructor looks up every view by id within the given row and
 * casts it to the field's type, failing if one is missing. unbind releases the holder and nulls
 * each field, and may succeed only once per binding.
 */
package com.baidu.newbridge.mine.msgcenter.adapter;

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
 * ButterKnife.bind in Holder's constructor builds one of these per row; implementing Unbinder lets
 * the returned object release the row's views.
 */
public class MessageCenterListAdapter$Holder_ViewBinding implements Unbinder {

    /**
     * Holder whose fields this binding fills; unbind sets it to null, which marks the binding as
     * spent.
     */
    public MessageCenterListAdapter.Holder target;

    @UiThread
    public MessageCenterListAdapter$Holder_ViewBinding(MessageCenterListAdapter.Holder target, View source) {
        this.target = target;

        // Each lookup searches source for the id, throws with the quoted field name in its message
        // if the view is absent, and casts to the given class, so the row layout and the field
        // types must agree.
        target.messageHeadImg = Utils.findRequiredViewAsType(source, R.id.message_head_img, "field 'messageHeadImg'", CommunicationHeadImage.class);
        target.headTv = Utils.findRequiredViewAsType(source, R.id.head_tv, "field 'headTv'", TextView.class);
        target.messageUnreadCount = Utils.findRequiredViewAsType(source, R.id.unread_count, "field 'messageUnreadCount'", TextView.class);
        target.messageUserName = Utils.findRequiredViewAsType(source, R.id.message_user_name, "field 'messageUserName'", TextView.class);
        target.messageTime = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'messageTime'", TextView.class);
        target.productDescription = Utils.findRequiredViewAsType(source, R.id.product_description, "field 'productDescription'", TextView.class);
        target.deadLineTv = Utils.findRequiredViewAsType(source, R.id.deadline_tv, "field 'deadLineTv'", TextView.class);
        target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", CornerImageView.class);
        // This id comes from the hybrid module's R class rather than the app's, so any row layout
        // used with Holder must contain a view with that id.
        target.mDelBtn = Utils.findRequiredViewAsType(source, com.baidu.hybrid.R.id.btn_delete, "field 'mDelBtn'", TextView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.message_container, "field 'mContainer'", SwipeMenuLayout.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mContent'", LinearLayout.class);
        target.mJiaYouBao = Utils.findRequiredViewAsType(source, R.id.img_jia_you_bao, "field 'mJiaYouBao'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageCenterListAdapter.Holder target = this.target;
        // A second call finds target already null and throws rather than quietly nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the check above trips on any later call.
        this.target = null;

        // With every field nulled the views can be collected even if the holder lives on; the
        // holder must not be used for binding afterwards.
        target.messageHeadImg = null;
        target.headTv = null;
        target.messageUnreadCount = null;
        target.messageUserName = null;
        target.messageTime = null;
        target.productDescription = null;
        target.deadLineTv = null;
        target.productImg = null;
        target.mDelBtn = null;
        target.mContainer = null;
        target.mContent = null;
        target.mJiaYouBao = null;
    }

}
