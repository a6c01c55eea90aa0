/*
 * Shows a picture in a crop frame and returns the cropped result to the hosting activity as a JPEG
 * file path. init reads the source path from the activity parameter bundle_image_path_to_crop and
 * closes the activity when it is empty. initViews then shrinks the image to at most 720 by 1280
 * into a scratch file and loads that file into the CropLayout once compression calls back. Tapping
 * confirm runs the crop; a successful bitmap is written to a new crop file on a background task,
 * and the activity finishes with RESULT_OK, putting the saved path under the same key that carried
 * the input.
 */
package com.baidu.newbridge.activity.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.crm.utils.file.AppFileUtils;
import com.baidu.crm.utils.log.LogUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.crop.CropLayout;
import com.baidu.crop.OnCropListener;
import com.baidu.hybrid.R;
import com.baidu.newbridge.common.BaseFragment;
import com.baidu.newbridge.communication.utils.Compress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropImageFragment extends BaseFragment implements View.OnClickListener {

    public TextView cancelButton;
    public TextView confirmButton;
    public CropLayout cropLayout;
    /**
     * Source image path from the launching activity; it is never empty once initViews runs,
     * because init finishes early otherwise.
     */
    public String imagePath;
    /**
     * Scratch file that receives the downscaled copy the crop view actually displays.
     */
    public String outputPath;

    /**
     * Saving runs off the main thread; onPostExecute comes back to the main thread to set the
     * result and close the activity.
     */
    public final void processCroppedBitmap(final Bitmap bitmap) {
        new AsyncTask() {
            @Override
            public Object doInBackground(Object[] objects) {
                return saveBitmapToFile(bitmap);
            }

            @Override
            public void onPostExecute(Object o) {
                Intent intent = new Intent();
                // The result reuses the input key, so callers read the cropped file path from
                // bundle_image_path_to_crop.
                intent.putExtra("bundle_image_path_to_crop", String.valueOf(o));
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        }.execute();
    }

    public final void startCrop() {
        try {
            cropLayout.setOnCropListener(new OnCropListener() {
                @Override
                public void onError(Exception e) {
                    ToastUtil.showToast("剪裁失败");
                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    // A null bitmap is ignored, which leaves the screen open with no message.
                    if (bitmap != null) {
                        processCroppedBitmap(bitmap);
                    }
                }
            });
            // The listener is attached before crop is called, so the callback is in place when
            // crop reports back.
            cropLayout.crop();
        } catch (Exception e) {
            e.printStackTrace();
            // An exception thrown by crop itself gets this prompt to fill the frame, separate from
            // the failure toast shown by onError.
            ToastUtil.showToast("请将图片铺满剪裁框！");
        }
    }

    public final void initViews(View view) {
        cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        confirmButton = view.findViewById(com.baidu.crm.app.aipurchase.R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        cropLayout = view.findViewById(com.baidu.crm.app.aipurchase.R.id.crop_view);

        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
        params.gravity = Gravity.CENTER;

        outputPath = AppFileUtils.createCompressFile().getAbsolutePath();
        Compress comp = new Compress(this.context);
        // Compression caps the image at 720 pixels wide and 1280 high before it is shown for
        // cropping.
        comp.setMaxHeight(1280);
        comp.setMaxWidth(720);
        comp.compress(imagePath, outputPath, new Compress.OnCompressCallBack() {
            @Override
            public void callback(String uriString) {
                try {
                    // The crop view gets the compressed copy's Uri only when compression calls
                    // back; if parsing or loading fails, the error is logged and the view stays
                    // empty.
                    cropLayout.setUri(Uri.parse(uriString));
                } catch (Exception e) {
                    LogUtil.logInfo(CropImageFragment.class.toString(), "uriString NullPointerException" + e.toString());
                }

            }
        });
        setStatusBarColor(com.baidu.poly.R.color.black);
        setLightStatusBar(false);
    }

    public final String saveBitmapToFile(Bitmap bm) {
        // Each save gets a fresh file from AppFileUtils, written as JPEG at quality 100.
        File f = AppFileUtils.createCropFile();
        String imagePath = f.getAbsolutePath();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(CropImageFragment.class.getSimpleName(), "saveBitmap: file not found...");
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The path is returned whether or not the write succeeded, because errors above are only
        // logged.
        return imagePath;
    }

    @Override
    public int getLayoutId() {
        return com.baidu.crm.app.aipurchase.R.layout.crop_image_layout;
    }

    @Override
    public void init() {
        imagePath = getActStringParam("bundle_image_path_to_crop");
        if (TextUtils.isEmpty(imagePath)) {
            mActivity.finish();
            return;
        }
        initViews(mLayoutMain);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_cancel) {
            // Cancel closes without setting a result, so the caller receives the default
            // RESULT_CANCELED.
            if (getActivity() != null) getActivity().finish();
        } else if (viewId == com.baidu.crm.app.aipurchase.R.id.btn_confirm) {
            startCrop();
        }
    }

    @Override
    public void prepareContentView() {
    }

    @Override
    public void prepareHeaderView() {
    }

    @Override
    public void prepareFooterView() {
    }

    @Override
    public void initEvent() {
    }
}
