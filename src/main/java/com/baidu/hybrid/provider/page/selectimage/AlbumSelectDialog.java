/*
 * Bottom-anchored dialog with take-photo, gallery and cancel buttons. Each button calls the
 * matching callback method when a callback was given, then dismisses the dialog, so a null
 * callback only closes it.
 */
package com.baidu.hybrid.provider.page.selectimage;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.hybrid.R;
import com.baidu.hybrid.context.HybridContainer;

public class AlbumSelectDialog extends Dialog {

    public AlbumSelectDialog(HybridContainer hybrid, AlbumSelectCallback callback) {
        super(hybrid.getActivityContext(), R.style.component_dialog);
        initViews(hybrid, callback);
    }

    /**
     * Inflates through the host activity's inflater, the same activity whose context the
     * constructor passes to Dialog.
     */
    private void initViews(HybridContainer hybrid, final AlbumSelectCallback callback) {
        LinearLayout view = (LinearLayout) hybrid.getActivityContext().getLayoutInflater().inflate(R.layout.component_album_selector_dialog, null);
        view.setMinimumWidth(10000);
        Button capture = (Button) view.findViewById(R.id.comp_select_capture);
        capture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.doPhoto();
                }
                dismiss();
            }
        });

        Button gallery = (Button) view.findViewById(R.id.comp_select_gallery);
        gallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.doGallery();
                }
                dismiss();
            }
        });

        Button cancel = (Button) view.findViewById(R.id.comp_select_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.doDismiss();
                }
                dismiss();
            }
        });

        // The window attributes are changed and applied before the content is set, docking the
        // dialog at the bottom edge with no horizontal offset.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.x = 0;
        wl.y = -1000;
        wl.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(wl);
        // A touch outside dismisses the dialog without calling doDismiss, unlike the cancel
        // button.
        setCanceledOnTouchOutside(true);

        setContentView(view);

    }

}
