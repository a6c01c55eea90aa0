package com.baidu.newbridge.utils.function;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;

import java.io.File;

public class PhotoUtils {

    /**
     * 获取图片返回的路径
     */
    public static String getPathFromIntent(Context context, Intent data) {
        if (data == null) {
            return null;
        }
        try {
            Uri uri = resolveImageUri(context, data);
            String[] proj = { MediaStore.Images.Media.DATA };
            // context must be an Activity. Otherwise the cast throws, is caught here, and null is
            // returned.
            Activity host = (Activity) context;
            Cursor actualimagecursor = host.managedQuery(uri, proj, null, null, null);

            if (actualimagecursor != null) {
                int actual_image_column_index = actualimagecursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // Only the first row is read.
                actualimagecursor.moveToFirst();
                String img_path = actualimagecursor.getString(actual_image_column_index);
                return img_path;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 处理返回生成的路径
     */
    public static Uri resolveImageUri(Context context, Intent data) {
        Uri fileUri = data.getData();
        String fileType = data.getType();

        // URI is of the form file://...,file data should be transformed to
        // content URI.
        if (fileUri.getScheme().equals("file") && fileType != null && fileType.contains("image/*")) {
            String path = fileUri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID }, buff.toString(), new String[] { path }, null);
                int index = 0;
                // If several rows match the path, the _ID of the last row wins.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    // set _id value
                    index = cur.getInt(index);
                }
                // An index of 0 means no matching row, so the original file URI is kept.
                if (index == 0) {
                    // do nothing
                } else {
                    Uri uri_temp = Uri.parse("content://media/external/images/media/" + index);
                    if (uri_temp != null) {
                        fileUri = uri_temp;
                    }
                }
            }
        }
        return fileUri;
    }

    public static void openCamera(Context context, final ResultCallback resultCallback) {
        BARouter.routeForResult(context, new BARouterModel("camera"), new ResultCallback() {

            @Override
            public void onResult(int resultCode, Intent data) {
                // 未成功拍照时删除临时图片文件
                if (null != data && resultCode != Activity.RESULT_OK) {
                    String sourcePath = data.getStringExtra("INTENT_IMAGE_URL");
                    File file = new File(sourcePath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                if (null != resultCallback) {
                    resultCallback.onResult(resultCode, data);
                }
            }
        });
    }

    public static void openPicturePicker(final Context context, ResultCallback resultCallback){
        BARouter.routeForResult(context, "picture", resultCallback);
    }
}
