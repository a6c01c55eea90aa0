/*
 * Lists files being uploaded, each with a thumbnail, its name and a status area. Every row stays
 * in step with its upload by registering its holder's listener for that `UploadData` with the
 * `UploadManager` singleton. `bindView` resets the swipe menu, picks the image, draws the status
 * from the upload's state code, and then moves the listener from the previously bound upload to
 * the new one. The listener callbacks redraw the same row through `showSuccess`, `showProgress`
 * and `showError`. Each of these three sets all four status views, so the state drawn last fully
 * replaces the one before it. The retry and delete buttons pass the row's current upload to the
 * manager.
 */
package com.baidu.newbridge.material.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.customui.swipemenu.SwipeMenuLayout;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.material.upload.ErrorData;
import com.baidu.newbridge.material.upload.OnFileUploadListener;
import com.baidu.newbridge.material.upload.UploadData;
import com.baidu.newbridge.material.upload.UploadManager;

import java.util.List;

public class PicUploadAdapter extends BridgeBaseAdapter<UploadData> {

    public PicUploadAdapter(Context context, List<UploadData> data) {
        super(context, data);
    }


    @Override
    public Object createViewHolder(int position, View convertView, ViewGroup parent, int type) {
        return new ViewHolder(convertView);
    }

    @Override
    public int getItemLayout(int position, int type) {
        return R.layout.item_material_upload_layout;
    }

    @Override
    public void bindView(Object holder, int position, View view, ViewGroup parent, int type) {
        UploadData uploadData = (UploadData) getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Recycled rows can carry menu state from an earlier binding, so the swipe menu is reset
        // before the new upload is drawn.
        ViewHolder.getSwipeMenu(viewHolder).closeIfCurrent();

        // A thumbnail file is preferred, and the original file is used when there is none;
        // `getFile()` is expected to be non-null because its name is also shown.
        if (uploadData.getThumbnail() != null) {
            ViewHolder.getMaterialImage(viewHolder).setLocalImgURI(uploadData.getThumbnail().getAbsolutePath());
        } else {
            ViewHolder.getMaterialImage(viewHolder).setLocalImgURI(uploadData.getFile().getAbsolutePath());
        }

        ViewHolder.getNameText(viewHolder).setText(uploadData.getFile().getName());
        // State 4 means waiting, 1 means success and 2 means failure; any other value falls to the
        // last branch and is drawn as in progress using `getProgress()`.
        if (uploadData.getState() == 4) {
            // 等待上传
            ViewHolder.getTipText(viewHolder).setText("等待中");
            ViewHolder.getTipText(viewHolder).setVisibility(View.VISIBLE);
            ViewHolder.getProgressBar(viewHolder).setVisibility(View.GONE);
            ViewHolder.getRefreshButton(viewHolder).setVisibility(View.GONE);
            ViewHolder.getErrorText(viewHolder).setVisibility(View.GONE);
        } else if (uploadData.getState() == 1) {
            // 上传成功
            showSuccess(viewHolder);
        } else if (uploadData.getState() == 2) {
            // 上传失败
            showError(viewHolder, uploadData.getErrorMessage());
        } else {
            // 上传中
            showProgress(viewHolder, uploadData.getProgress());
        }
        // Order matters: the old registration is removed before the new data is stored. Example: a
        // row that showed upload A and is rebound to B unregisters A's listener, stores B, then
        // registers for B. Without the removal, progress for A would keep overwriting a row that
        // now shows B.
        if (ViewHolder.getUploadData(viewHolder) != null) {
            UploadManager.getInstance().removeUploadListener(ViewHolder.getUploadData(viewHolder));
        }
        ViewHolder.setUploadData(viewHolder, uploadData);
        UploadManager.getInstance().addUploadListener(uploadData, ViewHolder.getUploadListener(viewHolder));
    }

    /**
     * Hides the tip and the progress bar, shows the message, and reveals the retry button so the
     * user can call `retryUpload`.
     */
    public final void showError(ViewHolder holder, String message) {
        ViewHolder.getTipText(holder).setVisibility(View.GONE);
        ViewHolder.getProgressBar(holder).setVisibility(View.GONE);
        ViewHolder.getErrorText(holder).setVisibility(View.VISIBLE);
        ViewHolder.getErrorText(holder).setText(message);
        ViewHolder.getRefreshButton(holder).setVisibility(View.VISIBLE);
    }

    /**
     * The value is passed straight to the `ProgressBar`, so its meaning depends on that bar's
     * maximum.
     */
    public final void showProgress(ViewHolder holder, int progress) {
        ViewHolder.getTipText(holder).setText("正在上传中...");
        ViewHolder.getTipText(holder).setVisibility(View.VISIBLE);
        ViewHolder.getProgressBar(holder).setVisibility(View.VISIBLE);
        ViewHolder.getProgressBar(holder).setProgress(progress);
        ViewHolder.getRefreshButton(holder).setVisibility(View.GONE);
        ViewHolder.getErrorText(holder).setVisibility(View.GONE);
    }

    public final void showSuccess(ViewHolder holder) {
        ViewHolder.getTipText(holder).setText("上传完成");
        ViewHolder.getTipText(holder).setVisibility(View.VISIBLE);
        ViewHolder.getProgressBar(holder).setVisibility(View.GONE);
        ViewHolder.getRefreshButton(holder).setVisibility(View.GONE);
        ViewHolder.getErrorText(holder).setVisibility(View.GONE);
    }


    /**
     * One holder per row view. `uploadData` tracks which upload the row currently shows.
     * `uploadListener` is created once per holder and reused, so the same object is given to both
     * `addUploadListener` and `removeUploadListener`.
     */
    public class ViewHolder {

        public SwipeMenuLayout swipeMenu;
        public CornerImageView materialImage;
        public TextView nameText;
        public ProgressBar progressBar;
        public TextView tipText;
        public TextView deleteButton;
        public TextView errorText;
        public ImageView refreshButton;

        public UploadData uploadData;
        /**
         * Callbacks redraw this holder's own views, whichever upload the row is bound to at that
         * moment.
         */
        public OnFileUploadListener uploadListener = new OnFileUploadListener() {
            @Override
            public void onSuccess() {
                showSuccess(ViewHolder.this);
            }

            @Override
            public void onProgress(int progress) {
                showProgress(ViewHolder.this, progress);
            }

            @Override
            public void onFail(ErrorData errorData) {
                showError(ViewHolder.this, errorData.getMessage());
            }
        };

        public ViewHolder(View view) {
            swipeMenu = view.findViewById(R.id.container);
            materialImage = view.findViewById(R.id.iv_material);
            nameText = view.findViewById(R.id.tv_name);
            tipText = view.findViewById(R.id.tip);
            errorText = view.findViewById(R.id.error);
            refreshButton = view.findViewById(R.id.refresh);
            deleteButton=view.findViewById(R.id.delete);
            progressBar = view.findViewById(R.id.progress);
            // Placeholder while the local image loads, and rounded corners of 9 dp.
            materialImage.setDefaultImg(R.drawable.default_img);
            materialImage.setCorner(ScreenUtil.dp2px(9f));
            refreshButton.setOnClickListener(v -> onRefreshClick(v));
            deleteButton.setOnClickListener(v -> onDeleteClick(v));
        }

        private void onRefreshClick(View view) {
            // Both buttons read `uploadData` at click time, so they act on the upload currently
            // bound and not on the one bound when the holder was built.
            UploadManager.getInstance().retryUpload(uploadData);
        }

        private void onDeleteClick(View view) {
            UploadManager.getInstance().cancelUpload(uploadData);
        }

        public static CornerImageView getMaterialImage(ViewHolder holder) {
            return holder.materialImage;
        }

        public static TextView getErrorText(ViewHolder holder) {
            return holder.errorText;
        }

        public static TextView getNameText(ViewHolder holder) {
            return holder.nameText;
        }

        public static ProgressBar getProgressBar(ViewHolder holder) {
            return holder.progressBar;
        }

        public static ImageView getRefreshButton(ViewHolder holder) {
            return holder.refreshButton;
        }

        public static SwipeMenuLayout getSwipeMenu(ViewHolder holder) {
            return holder.swipeMenu;
        }

        public static TextView getTipText(ViewHolder holder) {
            return holder.tipText;
        }

        public static UploadData getUploadData(ViewHolder holder) {
            return holder.uploadData;
        }

        public static void setUploadData(ViewHolder holder, UploadData uploadData) {
            holder.uploadData = uploadData;
        }

        public static OnFileUploadListener getUploadListener(ViewHolder holder) {
            return holder.uploadListener;
        }
    }


}
