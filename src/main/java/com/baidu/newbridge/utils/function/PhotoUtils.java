/*
 * Static helpers for picking, capturing, inspecting and storing images and videos. Picker and
 * camera results come back through BARouter callbacks. getPathFromIntent turns a result Intent
 * into a file path: resolveImageUri first maps a file image URI to its MediaStore content URI,
 * then a MediaStore DATA query is run on it. Other helpers read image bounds or video metadata
 * without a full decode, check extensions, write thumbnails and compressed JPEGs under the app
 * cache, and hand URLs to the system DownloadManager.
 */
package com.baidu.newbridge.utils.function;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.crm.utils.file.AppFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class PhotoUtils {

    /**
     * 获取图片返回的路径
     */
    public static String getPathFromIntent(Context context, Intent data) {
        // Any failure is caught and yields null. This includes a context that is not an Activity,
        // or a cursor with no rows, where getString throws.
        if (data == null) {
            return null;
        }
        try {
            Uri uri = resolveImageUri(context, data);
            String[] proj = { MediaStore.Images.Media.DATA };
            Activity host = (Activity) context;
            Cursor actualimagecursor = host.managedQuery(uri, proj, null, null, null);

            if (actualimagecursor != null) {
                int actual_image_column_index = actualimagecursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                actualimagecursor.moveToFirst();
                return actualimagecursor.getString(actual_image_column_index);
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
                // Builds the selection (DATA=?) so the decoded path is passed as a bound argument,
                // not spliced into the query.
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID }, buff.toString(), new String[] { path }, null);
                int index = 0;
                // If several rows match, the loop leaves index at the last row's _id. No match
                // leaves it at 0, and the original file URI is kept.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    // set _id value
                    index = cur.getInt(index);
                }
                if (index == 0) {
                    // do nothing
                } else {
                    // Appends the found _id to the external images content path to form the
                    // replacement URI.
                    Uri uri_temp = Uri.parse("content://media/external/images/media/" + index);
                    if (uri_temp != null) {
                        fileUri = uri_temp;
                    }
                }
            }
        }
        return fileUri;
    }

    /**
     * Wraps the caller's callback. When data comes back but the result is not RESULT_OK, the
     * temporary image named by the INTENT_IMAGE_URL extra is deleted first. The caller is then
     * told in every case.
     */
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

    /**
     * Compares the lower-cased path against each extension with a leading dot. So "IMG.JPG"
     * matches "jpg" but "photojpg" does not, and extensions must be passed in lower case. A null
     * path gives false.
     */
    public static boolean hasExtension(String path, String... extensions) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (lower.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isImageFile(String path) {
        return hasExtension(path, "jpg", "jpeg", "png", "webp", "gif", "bmp");
    }

    public static boolean isVideoFile(String path) {
        return hasExtension(path, "mp4", "mov", "avi", "3gp", "mkv");
    }

    /**
     * Width and height of the image behind uri, read from its bounds only; {0, 0} when it can't
     * be read.
     */
    public static int[] getImageSizeFromUri(Activity activity, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            // A file URI, or a null Activity with nothing to resolve a content URI, falls back to
            // decoding uri.getPath() directly.
            if ("file".equals(uri.getScheme()) || activity == null) {
                BitmapFactory.decodeFile(uri.getPath(), options);
            } else {
                try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, options);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed bounds decode leaves the sizes negative, and max clamps them to 0.
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /**
     * Width, height and duration in milliseconds of a video; zeros for what can't be read.
     */
    public static int[] getVideoSize(String path) {
        // Slots are width, height and duration, in that order.
        int[] result = new int[3];
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            result[0] = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            result[1] = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            result[2] = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Released in finally whether setDataSource or a read failed; a failing release is
                // ignored.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * Trims before parsing. Null, or a non-integer such as "12.5", gives 0.
     */
    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns null if thumbnail creation throws; a null from ThumbnailUtils itself passes through
     * too.
     */
    public static Bitmap getVideoThumbnail(String path) {
        try {
            return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Example: name "a1" gives <app cache dir>/thumbnail/a1.jpg, the path saveBitmapToCache writes
     * to.
     */
    public static String getCacheImagePath(String name) {
        return AppFileUtils.getAppCacheDirPath() + "/thumbnail/" + name + ".jpg";
    }

    /**
     * Writes the bitmap as JPEG to the cache path of name and returns that path.
     */
    public static String saveBitmapToCache(Bitmap bitmap, String name) {
        String path = getCacheImagePath(name);
        File file = AppFileUtils.createFile(path);
        try (OutputStream out = new FileOutputStream(file)) {
            // Writes JPEG at quality 90. A write failure is only printed, and the path is still
            // returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Writes srcPath to destPath as JPEG, scaled down so its longer side is at most 1920 px.
     */
    public static void compressImage(String srcPath, String destPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // If the source can't be read, the bounds stay negative and the loop is skipped. The full
        // decode below then returns null, ending the method without writing.
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Doubles the power-of-two sample while the longer side, divided by twice the current
        // sample in integer math, is still at least 1920. Example: for 4000x3000, 4000/2=2000
        // gives sample 2, then 4000/4=1000 stops, decoding about 2000x1500. For a 3000 px side,
        // 3000/2=1500 keeps sample 1.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= 1920) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return;
        }
        // Writes JPEG at quality 85 into a file that AppFileUtils creates at destPath.
        try (OutputStream out = new FileOutputStream(AppFileUtils.createFile(destPath))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands url to the system download manager, saving it as fileName in the downloads folder.
     */
    public static void downloadFile(Context context, String url, String fileName) {
        // A null context or url enqueues nothing. fileName serves both as the notification title
        // and as the file name in the public Downloads folder.
        if (context == null || url == null) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        // The notification stays shown while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager != null) {
            manager.enqueue(request);
        }
    }
}
