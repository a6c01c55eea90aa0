/*
 * Turns a picked image's content or file Uri into a file-system path by reading the MediaStore
 * DATA column. getRealPath routes by API level. From KitKat up, getDocumentPath splits document
 * Uris by provider authority: media documents are looked up by id in the external images table,
 * download documents by numeric id under public downloads. Plain content Uris are queried directly
 * and file Uris give their own path. Unmatched Uris and failed queries give null.
 */
package com.baidu.crm.utils.function;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class PhotoUtils {
    /**
     * Returns the first row's DATA value or null. A null cursor, an empty result, a missing column
     * or any query exception all give null, and an opened cursor is always closed.
     */
    public static String queryDataColumn(Context context, Uri contentUri, String selection,
                                         String[] selectionArgs) {
        String path = null;
        String[] projection = {
                MediaStore.Images.Media.DATA
        };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
                path = cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            // 查询失败时返回 null
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    public static String getPathFromIntent(Context context, Intent data) {
        // data must be non-null; its getData() Uri is passed on as is.
        return getRealPath(context, data.getData());
    }

    public static String getRealPath(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getDocumentPath(context, uri);
        } else {
            return getLegacyPath(context, uri);
        }
    }

    @SuppressLint("NewApi")
    public static String getDocumentPath(Context context, Uri uri) {
        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) {
                // Media document ids have the form type:id, e.g. "image:42" gives "42". The lookup
                // always targets the images table, whatever the type.
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = {
                        id
                };
                path = queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
            } else if (isDownloadsDocument(uri)) {
                String contentUriString = "content://downloads/public_downloads";
                try {
                    Uri contentUri1 = ContentUris.withAppendedId(Uri.parse(contentUriString), Long.valueOf(docId));
                    path = queryDataColumn(context, contentUri1, null, null);
                } catch (NumberFormatException e) {
                    // id 不是数字时返回 null
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A non-document content Uri (scheme compared ignoring case) is queried for its own
            // DATA column.
            path = queryDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            // A file Uri already carries the path; this scheme check is case-sensitive.
            path = uri.getPath();
        }
        return path;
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
