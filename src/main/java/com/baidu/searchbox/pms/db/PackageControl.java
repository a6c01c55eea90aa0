/*
 * Reads and writes package records in package_info through PmsContentProviderImpl, normally via
 * the shared instance from getInstance. save converts a PackageInfo with toContentValues, then
 * either updates the row the package already maps to or inserts a new one. The queries build raw
 * SQL with ? placeholders from (column, value) pairs. parseCursor and cursorToPackages turn the
 * resulting rows back into PackageInfo objects. Query helpers close their cursors and return null
 * when an exception is raised, but an empty list when nothing matches.
 */
package com.baidu.searchbox.pms.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.android.util.io.Closeables;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.pms.bean.PackageInfo;
import com.baidu.searchbox.pms.utils.DebugUtils;

import java.util.ArrayList;
import java.util.List;

public class PackageControl {

    /**
     * The application context is taken once at construction and handed to every provider call.
     */
    public Context context;

    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully constructed object to
     * other threads.
     */
    public static volatile PackageControl instance;

    /**
     * Checks once without the lock, then again inside it. Two threads that both see null therefore
     * create only one instance through this method.
     */
    public static PackageControl getInstance() {
        if (instance == null) {
            synchronized (PackageControl.class) {
                if (instance == null) {
                    instance = new PackageControl();
                }
            }
        }
        return instance;
    }

    public PackageControl() {
        context = AppRuntime.getAppContext();
    }

    /**
     * 存储数据到db，已存在则更新，否则插入
     */
    public synchronized long save(PackageInfo pkg) {
        // save is synchronized, so saves through one instance do not interleave their lookup and
        // write. It returns 0 for a null package and also when an update touches no row. Otherwise
        // it returns the row id, which is also stored in pkg.rawId.
        if (pkg == null) {
            return 0;
        }

        // The time is stamped before the values are built, so both the update and the insert store
        // it. On insert the same value also becomes createTime.
        pkg.updateTime = System.currentTimeMillis();

        // A package without a stored id is matched through queryFirst, which only sees type 10
        // rows. It matches on channel, package name and md5, and drops the md5 filter when md5 is
        // empty. A hit turns this save into an update of that row, so saving the same package
        // again adds no second row.
        if (pkg.rawId <= 0) {
            PackageInfo packageInfo =
                    PackageManager.queryFirst(pkg.channelId, pkg.packageName, pkg.md5);
            if (packageInfo != null) {
                pkg.rawId = packageInfo.rawId;
            }
        }
        // The values never contain _id. The id therefore appears only in the WHERE clause of an
        // update and is assigned by the table on insert.
        ContentValues values = toContentValues(pkg);

        if (pkg.rawId > 0) {
            String selection = "_id =? ";
            String[] selectionArgs = new String[] {String.valueOf(pkg.rawId)};
            DebugUtils.log("【更新db】", pkg);
            int ret = PmsContentProviderImpl.update(context,
                    PmsContentProviderImpl.URI_PACKAGE, values, selection, selectionArgs);
            // A count of zero means no row has that id. In that case 0 is returned, while
            // pkg.rawId keeps the id it had.
            if (ret <= 0) {
                return 0;
            }
        } else {
            // createTime is set only on insert. An update sends whatever the object holds, which
            // for a row loaded by cursorToPackages is the stored value.
            pkg.createTime = pkg.updateTime;
            DebugUtils.log("【插入db】", pkg);
            // The id from the provider is written back to pkg, so a later save of the same object
            // takes the update path.
            pkg.rawId = PmsContentProviderImpl.insert(context,
                    PmsContentProviderImpl.URI_PACKAGE, values);
        }

        return pkg.rawId;
    }

    /**
     * pkg 转换 contentValues
     */
    public final ContentValues toContentValues(PackageInfo pkg) {
        ContentValues values = new ContentValues();
        // Text fields guarded by isEmpty are left out of the values when blank. Host versions,
        // sign and file_path are always put, even when null, and numeric fields are always put. An
        // insert that omits channel_id, package_name or name breaks the NOT NULL columns DbHelper
        // declares.
        if (!TextUtils.isEmpty(pkg.packageName)) {
            values.put("package_name", pkg.packageName);
        }
        if (!TextUtils.isEmpty(pkg.name)) {
            values.put("name", pkg.name);
        }
        values.put("version", pkg.version);
        values.put("update_version", pkg.updateVersion);
        if (!TextUtils.isEmpty(pkg.downloadUrl)) {
            values.put("download_url", pkg.downloadUrl);
        }
        if (!TextUtils.isEmpty(pkg.channelId)) {
            values.put("channel_id", pkg.channelId);
        }
        if (!TextUtils.isEmpty(pkg.md5)) {
            values.put("md5", pkg.md5);
        }
        values.put("min_host_version", pkg.minHostVersion);
        values.put("max_host_version", pkg.maxHostVersion);
        if (!TextUtils.isEmpty(pkg.size)) {
            values.put("size", pkg.size);
        }
        values.put("wifi", pkg.wifi);
        values.put("is_silence", pkg.isSilence);
        values.put("disable", pkg.disable);
        values.put("sign", pkg.sign);
        values.put("download_option", pkg.downloadOption);

        if (!TextUtils.isEmpty(pkg.extraServer)) {
            values.put("extra_server", pkg.extraServer);
        }
        values.put("type", pkg.type);
        if (!TextUtils.isEmpty(pkg.extraLocal)) {
            values.put("extra_local", pkg.extraLocal);
        }
        values.put("file_path", pkg.filePath);
        values.put("total_size", pkg.totalSize);
        values.put("current_size", pkg.currentSize);
        values.put("create_time", pkg.createTime);
        values.put("update_time", pkg.updateTime);
        return values;
    }

    /**
     * query ，多条件查询
     * condition1 AND (condition2 OR condition3 .......)
     */
    public Cursor queryByConditions(List<Pair<String, String>> conditions,
                                    List<Pair<String, String>> updateConditions, String orderBy,
                                    String direction) {
        // Null lists are treated as empty, so the size arithmetic below works.
        if (conditions == null) {
            conditions = new ArrayList<Pair<String, String>>();
        }
        if (updateConditions == null) {
            updateConditions = new ArrayList<Pair<String, String>>();
        }
        // There is one argument slot per pair, filled in the same order the ? marks are appended.
        // count is the shared index across both loops.
        String[] selectionArgs = new String[conditions.size() + updateConditions.size()];
        Pair<String, String> pair;
        String sql = "SELECT * FROM package_info";
        if (conditions.size() > 0 || updateConditions.size() > 0 || orderBy != null) {
            sql += " WHERE ";
        }

        int count = 0;
        if (conditions.size() > 0) {
            for (int i = 0; i < conditions.size(); ++i) {
                pair = conditions.get(i);
                sql += pair.first + " = ? ";
                selectionArgs[count++] = pair.second;
                // AND follows every condition while slots remain, so the last plain condition is
                // joined by AND to the OR group. Example: channel_id and type plus two
                // package_name pairs produce channel_id = ? AND type = ? AND ( package_name = ? OR
                // package_name = ? ) with four arguments.
                if (count < selectionArgs.length) {
                    sql += "AND ";
                }
            }
        }
        if (updateConditions.size() > 0) {
            sql += " ( ";
            for (int i = 0; i < updateConditions.size(); ++i) {
                pair = updateConditions.get(i);
                sql += pair.first + " = ? ";
                selectionArgs[count++] = pair.second;
                // Inside the group, OR is added only while slots remain. Because the group comes
                // last, its final pair gets none before the closing bracket.
                if (count < selectionArgs.length) {
                    sql += "OR ";
                }
            }
            sql += ") ";
        }

        if (!TextUtils.isEmpty(orderBy)) {
            sql += "ORDER BY " + orderBy;
        }
        // direction applies only together with orderBy, as in update_version DESC. Without a
        // direction, SQLite sorts ascending.
        if (!TextUtils.isEmpty(orderBy) && !TextUtils.isEmpty(direction)) {
            sql += " " + direction;
        }
        return PmsContentProviderImpl.rawQuery(context, sql, selectionArgs);
    }

    /**
     * 多条件查询，可按字段分组
     */
    public final Cursor queryGrouped(List<Pair<String, String>> conditions, boolean matchAll,
                                String orderBy, String groupBy, String direction) {

        // Unlike queryByConditions, conditions must not be null here, because its size is read
        // first.
        String[] selectionArgs = new String[conditions.size()];

        Pair<String, String> pair;
        String sql = "SELECT * FROM package_info";
        int size = conditions.size();
        if (size > 0 || !TextUtils.isEmpty(orderBy)) {
            sql += " WHERE ";
            for (int i = 0; i < size; ++i) {
                pair = conditions.get(i);
                sql += pair.first + " = ? ";
                selectionArgs[i] = pair.second;
                if (i + 1 < size) {
                    // matchAll joins every pair with AND, or every pair with OR. There is no mixed
                    // form as in queryByConditions.
                    sql += matchAll ? "AND " : "OR ";
                }
            }
            if (!TextUtils.isEmpty(orderBy)) {
                sql += "ORDER BY " + orderBy;
            }
            if (!TextUtils.isEmpty(orderBy) && !TextUtils.isEmpty(direction)) {
                sql += " " + direction;
            }
        }

        if (!TextUtils.isEmpty(groupBy)) {
            // Wrapping the filtered, ordered query in a subquery lets GROUP BY reduce the result
            // to one row per value of that column, for example one row per package_name.
            sql = "SELECT * FROM (" + sql + " ) AS a GROUP BY a." + groupBy;
        }
        return PmsContentProviderImpl.rawQuery(context, sql, selectionArgs);
    }

    /**
     * 将获取的Cursor转换成指定的对象
     * @param cursor
     * @return List<PackageInfo> 始终返回结果 但可以为空
     */
    public final List<PackageInfo> cursorToPackages(Cursor cursor) {
        List<PackageInfo> pkgs = new ArrayList<>();

        // A null or empty cursor yields an empty list, never null.
        if (cursor == null || cursor.getCount() <= 0) {
            return pkgs;
        }
        // Column indexes are looked up once before the loop rather than for every row.
        int columnIndexPackageName = cursor.getColumnIndex("package_name");
        int columnIndexUpdateVer = cursor.getColumnIndex("update_version");
        int columnIndexDownloadUrl = cursor.getColumnIndex("download_url");
        int columnIndexVer = cursor.getColumnIndex("version");
        int columnIndexAlias = cursor.getColumnIndex("name");
        int columnIndexMd5 = cursor.getColumnIndex("md5");
        int columnIndexSize = cursor.getColumnIndex("size");
        int columnIndexExtraServer = cursor.getColumnIndex("extra_server");
        int columnIndexSupportMinVer = cursor.getColumnIndex("min_host_version");
        int columnIndexSupportMaxVer = cursor.getColumnIndex("max_host_version");
        int columnIndexDownloadOption = cursor.getColumnIndex("download_option");
        int columnIndexChannelId = cursor.getColumnIndex("channel_id");
        int columnIndexWifi = cursor.getColumnIndex("wifi");
        int columnIndexSilence = cursor.getColumnIndex("is_silence");
        int columnIndexDisable = cursor.getColumnIndex("disable");
        int columnIndexSign = cursor.getColumnIndex("sign");
        int columnIndexType = cursor.getColumnIndex("type");
        int columnIndexExtraLocal = cursor.getColumnIndex("extra_local");
        int columnIndexPath = cursor.getColumnIndex("file_path");
        int columnIndexTotalSize = cursor.getColumnIndex("total_size");
        int columnIndexCurrentSize = cursor.getColumnIndex("current_size");
        int columnIndexCreateTime = cursor.getColumnIndex("create_time");
        int columnIndexUpdateTime = cursor.getColumnIndex("update_time");
        int columnIndexId = cursor.getColumnIndex("_id");
        if (cursor.moveToFirst()) {
            do {
                String packageName =
                        cursor.getString(columnIndexPackageName);
                // Rows with an empty package name are skipped. continue inside a do-while still
                // evaluates moveToNext, so the loop goes on with the next row.
                if (TextUtils.isEmpty(packageName)) {
                    continue;
                }
                PackageInfo pkg = new PackageInfo();
                // Every package loaded from the table starts with errNo 0.
                pkg.errNo = 0;
                pkg.packageName = packageName;
                pkg.updateVersion = cursor.getLong(columnIndexUpdateVer);
                pkg.downloadUrl =
                        cursor.getString(columnIndexDownloadUrl);
                pkg.version = cursor.getLong(columnIndexVer);
                pkg.name =
                        cursor.getString(columnIndexAlias);
                pkg.maxHostVersion = cursor.getString(columnIndexSupportMaxVer);
                pkg.minHostVersion = cursor.getString(columnIndexSupportMinVer);
                pkg.md5 = cursor.getString(columnIndexMd5);
                pkg.size = cursor.getString(columnIndexSize);
                pkg.downloadOption = cursor.getInt(columnIndexDownloadOption);
                pkg.extraServer = cursor.getString(
                        columnIndexExtraServer);
                pkg.channelId =
                        cursor.getString(columnIndexChannelId);
                pkg.wifi = cursor.getInt(columnIndexWifi);
                pkg.isSilence = cursor.getInt(columnIndexSilence);
                pkg.disable = cursor.getInt(columnIndexDisable);
                pkg.sign = cursor.getString(columnIndexSign);

                pkg.type = cursor.getInt(columnIndexType);
                pkg.extraLocal = cursor.getString(columnIndexExtraLocal);
                pkg.filePath = cursor.getString(columnIndexPath);
                pkg.totalSize = cursor.getLong(columnIndexTotalSize);
                pkg.currentSize = cursor.getLong(columnIndexCurrentSize);
                pkg.createTime = cursor.getLong(columnIndexCreateTime);
                pkg.updateTime = cursor.getLong(columnIndexUpdateTime);
                pkg.rawId = cursor.getInt(columnIndexId);
                pkgs.add(pkg);
            } while (cursor.moveToNext());
        }

        return pkgs;
    }

    /**
     * 根据条件，查询db的 {@link PackageInfo} list，类型为10，按包名分组
     * 不要求packageName必须存在
     */
    public List<PackageInfo> queryByChannel(String channelId, String packageName, String md5) {
        // Filters on type 10 and groups by package_name, so the list holds at most one row per
        // package name. queryList and queryFirst in PackageManager rely on this.
        return queryPackages(channelId, packageName, md5, "package_name", 10);
    }

    /**
     * 查询channel下类型为10的包，可限定包名，按update_version降序
     */
    @Nullable
    public List<PackageInfo> queryLatestUpdates(@NonNull String channelId, @Nullable List<String> packageNames) {
        // Channel and type 10 must both match, while the listed package names form the OR group. A
        // null or empty list drops the group, so every type 10 package in the channel comes back.
        final List<Pair<String, String>> conditions = new ArrayList<>();
        conditions.add(new Pair<>("channel_id", channelId));
        conditions.add(new Pair<>("type", "10"));
        final List<Pair<String, String>> updateConditions = new ArrayList<>();
        if (null != packageNames && packageNames.size() > 0) {
            for (String packageName: packageNames) {
                updateConditions.add(new Pair<>("package_name", packageName));
            }
        }
        Cursor cursor = null;
        List<PackageInfo> pkgs = null;
        try {
            // The result is sorted by update_version descending and not grouped, so every stored
            // version of each package is returned, newest first.
            cursor = queryByConditions(conditions, updateConditions, "update_version", "DESC");
            pkgs = parseCursor(cursor);
        } catch (Exception e) {
            // An exception leaves pkgs null, so callers must handle null as well as an empty list.
            // The cursor is closed either way.
            DebugUtils.logException(e);
        } finally {
            Closeables.closeSafely(cursor);
        }
        return pkgs;
    }

    /**
     * 根据条件，查询db的 {@link PackageInfo} list
     * 不要求packageName必须存在
     *
     * @param type 查询指定的type，小于0时不作为查询条件
     */
    public List<PackageInfo> queryPackages(String channelId, String packageName, String md5, String groupBy, int type) {
        List<Pair<String, String>> conditions = new ArrayList<Pair<String, String>>();
        conditions.add(new Pair<>("channel_id", channelId));
        // A null packageName drops the name filter, but an empty string still filters on an empty
        // name. md5, by contrast, is dropped when it is null or empty.
        if (packageName != null) {
            conditions.add(new Pair<>("package_name", packageName));
        }
        // A negative type skips the type filter. For example, 10 adds type = '10'.
        if (type >= 0) {
            conditions.add(new Pair<>("type", "" + type));
        }
        if (!TextUtils.isEmpty(md5)) {
            conditions.add(new Pair<>("md5", md5));
        }
        Cursor cursor = null;
        List<PackageInfo> pkgs = null;
        try {
            // All conditions are joined with AND, and rows are ordered by update_version ascending
            // because no direction is passed.
            cursor = queryGrouped(conditions, true, "update_version",
                    groupBy, null);
            pkgs = parseCursor(cursor);
        } catch (Exception e) {
            // On an exception the trace is printed only in debug builds, and null is returned.
            if (AppConfig.isDebug()) {
                e.printStackTrace();
            }
        } finally {
            Closeables.closeSafely(cursor);
        }
        return pkgs;
    }

    /**
     * Returns an empty list rather than null for a null cursor. The cursor is not closed here;
     * that is left to the calling query methods.
     */
    public List<PackageInfo> parseCursor(Cursor cursor) {
        List<PackageInfo> pkgs = new ArrayList<PackageInfo>(0);
        if (cursor != null) {
            pkgs = cursorToPackages(cursor);
        }
        return pkgs;
    }
}
