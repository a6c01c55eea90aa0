/*
 * Builds a bottom-sheet chooser with two image-source options and a cancel option. Each option
 * click first dismisses the sheet and then, if a listener is set, forwards the choice to it.
 */
package com.baidu.newbridge.order.refund.view.upload;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.dialog.DialogUtils;

public class UploadImgDialog {

    public Context context;
    public Dialog dialog;
    public View contentView;
    public OnUploadSelectListener listener;

    public UploadImgDialog(Context context) {
        this.context = context;
        // The layout is inflated once here and reused as the sheet content for every later show.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_selecter_picture_layout, null, false);
        contentView.findViewById(R.id.take_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                // Without a listener the click only closes the sheet.
                if (listener == null) {
                    return;
                }
                listener.onPickImage();
            }
        });
        contentView.findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (listener == null) {
                    return;
                }
                listener.onTakePhoto();
            }
        });
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    public void setListener(OnUploadSelectListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        // The dialog is built lazily on the first call from the already-inflated view; later calls
        // reuse it and call show, printing any exception instead of throwing it.
        if (dialog == null) {
            dialog = DialogUtils.createBottomSheet(context, contentView);
        } else {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dismissDialog() {
        // Does nothing if the sheet was never built.
        if (dialog == null) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
