// Stand-in for com.baidu.searchbox.pms.db.PmsContentProviderImpl (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.searchbox.pms.db;

import android.content.ContentValues;

import android.content.Context;

public class PmsContentProviderImpl {

    public static Object URI_PACKAGE;

    public static Object rawQuery(Context p0, String p1, String[] p2) { return null;
    }

    public static int update(Context p0, Object p1, ContentValues p2, String p3, String[] p4) { return 0;
    }

    public static Object insert(Context p0, Object p1, ContentValues p2) { return null;
    }
}
