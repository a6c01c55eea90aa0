/*
 * Shows a bottom-anchored dialog with the chat management video layout when the hybrid page
 * invokes this action. It answers the page with success only when the user taps the close text.
 */
package com.baidu.newbridge.bnjs.action;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import org.json.JSONObject;

public class ChatManagerPreviewAction extends BaseAction {
    @Override
    public void doAction(final HybridContainer container, JSONObject params, final AsyncCallback callback, Component component, String deliverData) {
       final Dialog dialog = new Dialog(container.getActivityContext());
       dialog.setContentView(R.layout.chat_management_video_view);
        // The window fills the screen, has a transparent background and dims what is behind it to
        // half strength. If getWindow returns null, these settings are skipped and the dialog
        // shows with its defaults.
        Window window = dialog.getWindow();
        if(window!=null){
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            lp.alpha = 1f;
            lp.dimAmount = 0.5f;
            lp.width = lp.MATCH_PARENT;
            lp.height = lp.MATCH_PARENT;
            window.setAttributes(lp);
        }
        if (dialog.getWindow() != null) {
            // The close view is looked up through the window because the content was set by layout
            // id. Tapping it dismisses the dialog and then reports success. The callback fires
            // only on this path, not when the dialog is closed another way.
            final TextView tvClose = dialog.getWindow().findViewById(R.id.tv_chat_close_video);
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    callback.callback(NativeResponse.success());
                }
            });
        }

        dialog.show();
        // The base action is called after the dialog is already showing.
        super.doAction(container, params, callback, component, deliverData);
    }
}
