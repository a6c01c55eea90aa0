/*
 * Binds the row views of a message-list holder by id from the inflated item view, then releases
 * them on unbind. The constructor fills every view field at once, so the holder's fields are
 * usable only after it returns. unbind() nulls the same fields and can succeed only once per
 * binding.
 */
package com.baidu.newbridge.mine.msgcenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.swipemenu.SwipeMenuLayout;
import com.baidu.newbridge.communication.view.CommunicationHeadImage;

public class MsgInquiryAndMatchListAdapter$Holder_ViewBinding implements Unbinder {
    public MsgInquiryAndMatchListAdapter.Holder target;

    @UiThread
    public MsgInquiryAndMatchListAdapter$Holder_ViewBinding(MsgInquiryAndMatchListAdapter.Holder target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the id is absent from source or the view
        // has another type, so a layout missing any of these ids breaks binding.
        target.messageHeadImg = Utils.findRequiredViewAsType(source, R.id.message_head_img, "field 'messageHeadImg'", CommunicationHeadImage.class);
        target.messageUnreadCount = Utils.findRequiredViewAsType(source, R.id.unread_count, "field 'messageUnreadCount'", TextView.class);
        target.messageUserName = Utils.findRequiredViewAsType(source, R.id.message_user_name, "field 'messageUserName'", TextView.class);
        target.messageTime = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'messageTime'", TextView.class);
        target.productDescription = Utils.findRequiredViewAsType(source, R.id.product_description, "field 'productDescription'", TextView.class);
        target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
        // The delete button id comes from the hybrid module's resource class rather than this
        // app's, so the row layout must contain that module's button.
        target.mDelBtn = Utils.findRequiredViewAsType(source, com.baidu.hybrid.R.id.btn_delete, "field 'mDelBtn'", TextView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.message_container, "field 'mContainer'", SwipeMenuLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgInquiryAndMatchListAdapter.Holder target = this.target;
        // A second call throws, because the first call clears target just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageHeadImg = null;
        target.messageUnreadCount = null;
        target.messageUserName = null;
        target.messageTime = null;
        target.productDescription = null;
        target.productImg = null;
        target.mDelBtn = null;
        target.mContainer = null;
    }
}
