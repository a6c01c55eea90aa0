/*
 * Base for a scan-screen overlay panel. Subclasses supply the layout, the button icon and text,
 * and the hooks. The base inflates the view, returns a decoded barcode to the calling Activity,
 * gates picture selection and takes cropped photos. The constructor inflates the layout and then
 * calls init, so subclass overrides run before subclass field initializers.
 */
package com.baidu.crm.scan.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;

import com.baidu.crm.scan.camera.CameraManager;
import com.baidu.crm.scan.utils.ScanUtils;
import com.google.zxing.Result;

public abstract class BaseOverlayView {
    public Context context;
    private boolean needCallBack;
    private View overlayView;
    private boolean selectedPicEnable = true;
    private boolean isAi = true;

    public BaseOverlayView(final Context context) {
        this.context = context;
        initBaseView(context);
    }

    private void initBaseView(final Context context) {
        if (getLayoutId() != 0) {
            overlayView = LayoutInflater.from(context).inflate(getLayoutId(), null,
                    false);
        }
        init(context);
    }

    /**
     * Acts only when callbacks are enabled and a result exists. It puts the decoded text under
     * INTENT_RESULT, sets RESULT_OK, finishes the Activity and returns true. Otherwise it returns
     * false and leaves the Activity running. The context must be an Activity.
     */
    public boolean callBackResult(Result result) {
        if (needCallBack && result != null) {
            Intent intent = new Intent();
            intent.putExtra("INTENT_RESULT", result.getText());
            ((Activity) context).setResult(Activity.RESULT_OK, intent);
            ((Activity) context).finish();
            return true;
        }
        return false;
    }

    /**
     * Searches inside the inflated overlay; overlayView is null when getLayoutId returns 0.
     */
    public <T extends View> T findViewById(@IdRes int id) {
        return overlayView.findViewById(id);
    }

    public abstract int getBtnImageSelect();

    public abstract String getBtnText();

    public Context getContext() {
        return context;
    }

    public abstract int getLayoutId();

    public View getOverlayView() {
        return overlayView;
    }

    public abstract void init(final Context context);

    public boolean isAi() {
        return isAi;
    }

    public abstract boolean isSupportSelectImage();

    public boolean isNeedCallBack() {
        return needCallBack;
    }

    public void onBack() {

    }

    public void onClick() {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onDestory() {

    }

    public abstract void onSelectImage(String filePath);

    public void onSelectImageClick() {

    }


    public void onSurfaceCreated() {

    }

    /**
     * Both the picture flag and the subclass's isSupportSelectImage must be true for the hook to
     * run. selectImageResult uses the same gate.
     */
    public void selectImageClick() {
        if (selectedPicEnable && isSupportSelectImage()) {
            onSelectImageClick();
        }
    }

    public void selectImageResult(String path) {
        if (selectedPicEnable && isSupportSelectImage()) {
            onSelectImage(path);
        }
    }

    public void setAi(boolean isAi) {
        this.isAi = isAi;
    }

    public void setCanSelectedPic(boolean canSelectedPic) {
        selectedPicEnable = canSelectedPic;
    }

    public void setNeedCallBack(boolean needCallBack) {
        this.needCallBack = needCallBack;
    }

    /**
     * Uses the whole screen as the crop box.
     */
    public void takePic(final OnTakePicListener listener) {
        takePic(
                0,
                0,
                ScanUtils.getScreenWidth(getContext()),
                ScanUtils.getScreenHeight(getContext()),
                listener
        );
    }

    /**
     * Takes a JPEG, stores and decodes it, crops and saves the box, then reports the path. The box
     * is mapped with its axes swapped: crop x is screenHeight - y - boxHeight (floored at 0), crop
     * y is x, and width and height trade places. With a 1920-pixel-tall screen, y = 400 and
     * boxHeight = 600 give crop x 920. If capture cannot start, the listener gets null.
     */
    public void takePic(
            final int x,
            final int y,
            final int boxWidth,
            final int boxHeight,
            final OnTakePicListener listener
    ) {

        try {
            CameraManager.getInstance().getCamera().takePicture(null, null, null, (data, camera) -> {
                Bitmap bitmap = ScanUtils.saveBytesAndDecode(getContext(), data);
                int newx = ScanUtils.getScreenHeight(getContext()) - y - boxHeight > 0 ? ScanUtils.getScreenHeight(getContext()) - y - boxHeight : 0;
                String filePath = ScanUtils.cropAndSave(getContext(), bitmap, newx, x, boxHeight, boxWidth);
                if (listener != null) {
                    listener.onSuccess(filePath);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onSuccess(null);
            }
        }
    }
}
