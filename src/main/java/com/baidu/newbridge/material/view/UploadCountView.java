/*
 * Small badge that reflects the shared upload queue and opens the upload page when tapped.
 * initView finds its views, makes a listener that recounts on every file change and runs one count
 * at once. The listener is added to UploadManager in onAttachedToWindow and removed in
 * onDetachedFromWindow, so updates only arrive while the view is attached.
 */
package com.baidu.newbridge.material.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.material.upload.OnFileChangeListener;
import com.baidu.newbridge.material.upload.UploadData;
import com.baidu.newbridge.material.upload.UploadManager;

public class UploadCountView extends BaseView {

    public TextView countText;
    public ImageView errorIcon;
    /**
     * One instance is made in initView and kept, so the same object can later be removed from the
     * manager.
     */
    public OnFileChangeListener fileChangeListener;

    public UploadCountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_material_upload_count;
    }

    @Override
    public void initView(Context context) {
        countText = (TextView) findViewById(R.id.upload_count);
        errorIcon = (ImageView) findViewById(R.id.upload_error);
        fileChangeListener = new OnFileChangeListener() {
            @Override
            public void onFileChanged(String path, boolean deleted) {
                refreshCount();
            }
        };
        // Counts once up front, since no file change may come before the view is first drawn.
        refreshCount();
        // Turning clipping off lets child views draw past this view's bounds.
        setClipChildren(false);
        setClipToPadding(false);
        setOnClickListener(v -> openUploadPage(context, v));
    }

    public static void openUploadPage(Context context, View v) {
        BARouterModel routerModel = new BARouterModel("material");
        routerModel.setPage("upload");
        BARouter.route(context, routerModel);
    }

    // shows an error icon if any upload failed, otherwise the number of pending uploads
    public final void refreshCount() {
        // An empty queue hides the whole badge.
        if (ListUtil.isEmpty(UploadManager.getInstance().getUploadQueue())) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            int count = 0;
            boolean error = false;
            for (UploadData uploadData : UploadManager.getInstance().getUploadQueue()) {
                // Null entries are skipped, not counted.
                if (uploadData == null) {
                    continue;
                }
                // The first entry in state 2 stops the loop and sets the error flag, dropping any
                // count made so far. Entries in state 3 or 4 are counted, so a queue with states
                // 3, 4 and one other shows "2".
                if (uploadData.getState() == 2) {
                    error = true;
                    break;
                } else if (uploadData.getState() == 4 || uploadData.getState() == 3) {
                    count++;
                }
            }
            if (error) {
                errorIcon.setVisibility(View.VISIBLE);
                countText.setVisibility(View.GONE);
            } else if (count > 0) {
                errorIcon.setVisibility(View.GONE);
                countText.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(count));
            } else {
                // With entries queued but none counted and no error, the badge stays visible while
                // both children are hidden.
                errorIcon.setVisibility(View.GONE);
                countText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        UploadManager.getInstance().addFileChangeListener(fileChangeListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the listener on detach stops a detached view from being recounted.
        UploadManager.getInstance().removeFileChangeListener(fileChangeListener);
    }

    public UploadCountView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
