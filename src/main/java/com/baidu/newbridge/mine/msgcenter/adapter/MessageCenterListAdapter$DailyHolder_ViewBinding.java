/*
 * Connects a DailyHolder's six view fields to views found by id in an inflated row, and clears
 * them again in unbind. The constructor runs on the UI thread, and each lookup throws if its id is
 * missing or the view has another type, naming the field in the message. unbind may run only once
 * per binding.
 */
package com.baidu.newbridge.mine.msgcenter.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.swipemenu.SwipeMenuLayout;

public class MessageCenterListAdapter$DailyHolder_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the holder later, and set to null once bindings are cleared.
     */
    public MessageCenterListAdapter.DailyHolder target;

    @UiThread
    public MessageCenterListAdapter$DailyHolder_ViewBinding(MessageCenterListAdapter.DailyHolder target, View source) {
        this.target = target;

        target.messageUnreadCount = Utils.findRequiredViewAsType(source, R.id.unread, "field 'messageUnreadCount'", TextView.class);
        target.messageContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'messageContent'", TextView.class);
        target.messageTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'messageTitle'", TextView.class);
        target.mDelBtn = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mDelBtn'", TextView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.message_container, "field 'mContainer'", SwipeMenuLayout.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mContent'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MessageCenterListAdapter.DailyHolder target = this.target;
        // target becomes null after the first unbind, so a second call fails here instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping each reference keeps the holder from holding on to the row's views after
        // unbinding.
        target.messageUnreadCount = null;
        target.messageContent = null;
        target.messageTitle = null;
        target.mDelBtn = null;
        target.mContainer = null;
        target.mContent = null;
    }
}
