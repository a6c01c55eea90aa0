/*
 * Turns content and file Uris returned by pickers into filesystem paths by reading the MediaStore
 * DATA column. getPathsFromIntent handles both single and multiple selection. getPath picks the
 * document-aware branch on KitKat and later; every query path ends in queryDataColumn, which
 * returns null when no row matches. Callers should expect null or empty results for Uris these
 * branches do not recognise.
 */
package com.baidu.newbridge.activity.image;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PicDataUtils {

    /**
     * Returns the DATA value of the first row matching the selection; an exception or a missing
     * row gives null, and the cursor is closed in every case.
     */
    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.Images.Media.DATA;
        String[] projection = {column};
        Cursor cursor = null;
        try {
            cursor = context
                    .getContentResolver()
                    .query(uri, projection, selection, selectionArgs,
                            null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return getPath(context, uri);
    }

    public static String getPathFromIntent(Context context, Intent data) {
        Uri uri = data.getData();
        return getPath(context, uri);
    }

    /**
     * ClipData holds multi-select results and takes precedence over getData. Empty or unresolved
     * paths are dropped, a null intent returns null, and an exception returns the paths gathered
     * so far.
     */
    public static List<String> getPathsFromIntent(Context context, Intent data) {
        List<String> list = new ArrayList<>();
        if (data == null) return null;
        try {
            if (data.getClipData() != null) {
                ClipData clipData = data.getClipData();
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    Uri uri = clipData.getItemAt(i).getUri();
                    String path = getPathFromUri(context, uri);
                    if (!TextUtils.isEmpty(path)) list.add(path);
                }
            } else {
                String path = getPathFromIntent(context, data);
                if (!TextUtils.isEmpty(path)) list.add(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    public static String getPath(Context context, Uri uri) {
        // Document Uris exist only from KitKat on; older versions query the Uri directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getDocumentPath(context, uri);
        }
        return getLegacyPath(context, uri);
    }

    @SuppressLint("NewApi")
    public static String getDocumentPath(Context context, Uri uri) {
        String filePath = null;
        // Only media and downloads documents are resolved here; documents from any other provider
        // leave filePath null.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) {
                // Media document ids have the form type:id, so image:42 gives 42 for the _ID
                // selection.
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = {id};
                filePath = queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection,
                        selectionArgs);
            } else if (isDownloadsDocument(uri)) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    filePath = queryDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    filePath = null;
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Plain content Uris are queried as they are, while file Uris already hold the path.
            filePath = queryDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            filePath = uri.getPath();
        }
        return filePath;
    }

    public static String getLegacyPath(Context context, Uri uri) {
        return queryDataColumn(context, uri, null, null);
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

}
