/*
 * Lets a hybrid page get images by taking a photo, by choosing camera or gallery in a dialog, or
 * by multi-selecting from the gallery, and returns their path, MD5 and size as JSON. doAction
 * starts the chosen flow through Entrance, then installs an activity-result listener. That
 * listener tells the gallery result (request 1001) from the camera result (request 1000). The
 * takePhoto field links the two steps: it is set when the camera is launched, then read and
 * cleared when the result arrives.
 */
package com.baidu.hybrid.provider.page;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.context.OnActivityResultListener;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.provider.page.selectimage.AlbumLoadersFragment;
import com.baidu.hybrid.provider.page.selectimage.AlbumSelectCallback;
import com.baidu.hybrid.provider.page.selectimage.AlbumSelectDialog;
import com.baidu.hybrid.provider.page.selectimage.Entrance;
import com.baidu.hybrid.provider.page.selectimage.ImageCompressHelper;
import com.baidu.hybrid.provider.page.selectimage.TakePhotoUtil;
import com.baidu.hybrid.utils.MD5Tool;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectImagesAction extends BaseAction {
    /**
     * Set only when a camera flow starts and cleared after every activity result, so a stale
     * camera path is not reused.
     */
    public TakePhotoUtil takePhoto = null;

    private static final String TAG = "comp_selectimages";

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void doAction(final HybridContainer container, JSONObject param, final AsyncCallback callback, Component fromComp, String uuid) {
        final int type = param.optInt("type", 0);//1表示拍照 2表示弹框选择拍照或相册 其余从相册中多选
        int quality = param.optInt("quality", 0);
        // The quality is stored statically in ImageCompressHelper, so it applies to every later
        // compression until another call changes it.
        ImageCompressHelper.setmQuality(quality);
        int count = param.optInt("count", 1);
        // Requests above nine are clamped to nine; zero or negative values pass through unchanged.
        if (count > 9) {
            count = 9;
        }
        final Entrance entrance = new Entrance();
        if (type == 1) {
            takePhoto = entrance.doTakePhoto(container);
        } else if (type == 2) {
            // Copied to a final local because the dialog callbacks capture it, and count itself
            // may be reassigned above.
            final int finalCount = count;
            new AlbumSelectDialog(container, new AlbumSelectCallback() {
                @Override
                public void doGallery() {
                    entrance.doSelectGalley(container, finalCount);
                }

                @Override
                public void doPhoto() {
                    takePhoto = entrance.doTakePhoto(container);
                }

                @Override
                public void doDismiss() {
                }
            }).show();
        } else {
            entrance.doSelectGalley(container, count);
        }
        // Replacing rather than adding means only this call's listener receives results; an
        // earlier pending selection in the same container loses its callback.
        container.replaceOnActivityResultListener(new OnActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode == 1001) {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        // Gallery results arrive as parcelable SelectReturnModel entries under the
                        // "result" key.
                        ArrayList<AlbumLoadersFragment.SelectReturnModel> result = data.getParcelableArrayListExtra(
                                "result");
                        buildSelectCallback(callback, result);
                    } else {
                        // A non-OK result or a missing Intent is reported as cancellation 50017.
                        callback.callback(new NativeResponse(50017L, "用户取消操作", ""));
                    }
                } else if (requestCode == 1000) {
                    // Read into a local so the null assignments later in this method cannot change
                    // it part-way through.
                    TakePhotoUtil temp = takePhoto;
                    if (null != temp) {
                        // A resultCode of 0 is Activity.RESULT_CANCELED.
                        if (resultCode == 0) {//取消拍照
                            callback.callback(new NativeResponse(50017L, "用户取消操作", ""));
                            return;
                        }
                        String cameraPath = temp.getTakePhotoPath();
                        AlbumLoadersFragment.SelectReturnModel retModel = null;
                        if (TextUtils.isEmpty(cameraPath)) {
                            callback.callback(new NativeResponse(50028L, "拍照异常", ""));
                            takePhoto = null;
                            return;
                        }
                        retModel = new AlbumLoadersFragment.SelectReturnModel();
                        // The photo is compressed first, and both path and MD5 refer to the
                        // compressed file; height and width are not set in this branch.
                        retModel.picPath = ImageCompressHelper.getCompressImage(cameraPath);
                        retModel.picMd5 = MD5Tool.md5(new File(retModel.picPath));
                        ArrayList<AlbumLoadersFragment.SelectReturnModel> returnModels = new ArrayList<>();
                        returnModels.add(retModel);
                        buildSelectCallback(callback, returnModels);
                    }
                }
                // Runs for every request code, including ones this action did not start, so any
                // result clears the pending camera state.
                takePhoto = null;
            }
        });
    }

    /**
     * A JSON failure is only logged; the callback still reports success, with an empty data
     * string.
     */
    private void buildSelectCallback(AsyncCallback callback, ArrayList<AlbumLoadersFragment.SelectReturnModel> selectedImageSet) {
        String picData = "";
        try {
            picData = buildSelectCallback(selectedImageSet);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.callback(new NativeResponse(0L, "success", picData));
    }

    /**
     * Produces {"list":[{"path","md5","height","width"},...]} in selection order; an empty
     * selection yields an empty list.
     */
    private String buildSelectCallback(ArrayList<AlbumLoadersFragment.SelectReturnModel> selectedImageSet) throws JSONException {
        JSONArray list = new JSONArray();
        for (AlbumLoadersFragment.SelectReturnModel file : selectedImageSet) {
            JSONObject data = new JSONObject();
            data.put("path", file.picPath);
            data.put("md5", file.picMd5);
            data.put("height", file.height);
            data.put("width", file.width);
            list.put(data);
        }
        JSONObject retObj = new JSONObject();
        retObj.put("list", list);
        return retObj.toString();
    }

}
