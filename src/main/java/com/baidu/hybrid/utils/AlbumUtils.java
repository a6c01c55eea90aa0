package com.baidu.hybrid.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.context.OnActivityResultListener;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.provider.page.selectimage.AlbumLoadersFragment;
import com.baidu.hybrid.provider.page.selectimage.Entrance;
import com.baidu.hybrid.provider.page.selectimage.ImageCompressHelper;
import com.baidu.hybrid.provider.page.selectimage.TakePhotoUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

/**
 * One picture for a page (page.nativeAlbumPage): taken with the camera or picked from the album,
 * scaled to fit width x height (0 keeps the size) and written as JPEG of the given quality; the
 * page gets {path, md5, width, height}, or 50017 when the user cancels.
 */
public class AlbumUtils {

    public static void takePhoto(final HybridContainer container, final BaseAction.AsyncCallback callback,
                                 final int width, final int height, final int quality) {
        final TakePhotoUtil take = new Entrance().doTakePhoto(container);
        container.replaceOnActivityResultListener(new OnActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode != Entrance.TAKE_PHONE) {
                    return;
                }
                String path = take == null ? null : take.getTakePhotoPath();
                if (resultCode != Activity.RESULT_OK || TextUtils.isEmpty(path)) {
                    callback.callback(new NativeResponse(50017L, "用户取消操作", ""));
                    return;
                }
                answer(callback, path, width, height, quality);
            }
        });
    }

    public static void queryAlbum(final HybridContainer container, final BaseAction.AsyncCallback callback,
                                  final int width, final int height, final int quality) {
        new Entrance().doSelectGalley(container, 1);
        container.replaceOnActivityResultListener(new OnActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode != Entrance.SELECT_GALLEY) {
                    return;
                }
                ArrayList<AlbumLoadersFragment.SelectReturnModel> result = resultCode == Activity.RESULT_OK
                        && data != null ? data.<AlbumLoadersFragment.SelectReturnModel>getParcelableArrayListExtra("result") : null;
                if (result == null || result.isEmpty()) {
                    callback.callback(new NativeResponse(50017L, "用户取消操作", ""));
                    return;
                }
                answer(callback, result.get(0).picPath, width, height, quality);
            }
        });
    }

    private static void answer(BaseAction.AsyncCallback callback, String path, int width, int height, int quality) {
        try {
            File source = new File(path);
            Bitmap bitmap = width > 0 && height > 0 ? ImageCompressHelper.getSampleBitmap(source, width, height)
                    : android.graphics.BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                callback.callback(NativeResponse.fail(50028L, "read image failed"));
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality <= 0 || quality > 100 ? 100 : quality, out);
            String written = ImageCompressHelper.writeIntoCompressFile(out.toByteArray());
            if (written == null) {
                callback.callback(NativeResponse.fail(50028L, "write image failed"));
                return;
            }
            JSONObject data = new JSONObject();
            data.put("path", written);
            data.put("md5", MD5Tool.md5(new File(written)));
            data.put("width", bitmap.getWidth());
            data.put("height", bitmap.getHeight());
            callback.callback(NativeResponse.success(data));
        } catch (Exception e) {
            callback.callback(NativeResponse.fail(50028L, "read image failed"));
        }
    }
}
