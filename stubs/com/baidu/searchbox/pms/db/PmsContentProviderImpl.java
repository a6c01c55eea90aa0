// Stand-in for com.baidu.searchbox.pms.db.PmsContentProviderImpl (the searchbox runtime's package-management provider,
// not in the tree): reads and writes the package_info table of the tree's DbHelper (pms.db) directly.
package com.baidu.searchbox.pms.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class PmsContentProviderImpl {

    public static final Uri URI_PACKAGE = Uri.parse("content://com.baidu.searchbox.pms/package_info");

    private static DbHelper dbHelper;

    private static synchronized DbHelper helper(Context context) {
        if (dbHelper == null) {
            dbHelper = new DbHelper(context.getApplicationContext());
        }
        return dbHelper;
    }

    private static String table(Uri uri) {
        return uri.getLastPathSegment();
    }

    public static Cursor rawQuery(Context context, String sql, String[] selectionArgs) {
        return helper(context).getReadableDatabase().rawQuery(sql, selectionArgs);
    }

    public static int update(Context context, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper(context).getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    public static long insert(Context context, Uri uri, ContentValues values) {
        return helper(context).getWritableDatabase().insert(table(uri), null, values);
    }
}
