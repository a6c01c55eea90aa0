/*
 * Offers static lookups over stored packages, all delegating to the shared PackageControl
 * instance. queryList and queryFirst use the type 10 query grouped by package name. The two map
 * methods merge their rows so that each package name keeps the row with the highest updateVersion.
 * The map methods never return null; queryFirst returns null when nothing is found.
 */
package com.baidu.searchbox.pms.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.searchbox.pms.bean.PackageInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对数据库中packageInfo的查询操作
 */

public class PackageManager {

    /**
     * 从数据库中获取数据
     */
    public static List<PackageInfo> queryList(String channelId, String packageName, String md5) {
        return PackageControl.getInstance().queryByChannel(channelId, packageName, md5);
    }

    /**
     * 获取channel对应的包，每个包名取updateVersion最高的一条
     * @return Map<packageName, PackageInfo>
     */
    @NonNull
    public static Map<String, PackageInfo> queryLatestMapByChannel(@NonNull String channelId,  @Nullable List<String> packageNames) {
        final Map<String, PackageInfo> resultMap = new HashMap<>();
        // queryLatestUpdates returns rows newest first, so the first row seen for a name is
        // already the highest. A row only replaces it with a strictly larger updateVersion, and on
        // ties the first row is kept. A null result from a failed query gives an empty map.
        final List<PackageInfo> latestUpdates = PackageControl.getInstance().queryLatestUpdates(channelId, packageNames);
        if (null != latestUpdates && latestUpdates.size() > 0) {
            for (PackageInfo info: latestUpdates) {
                if (!resultMap.containsKey(info.packageName)) {
                    resultMap.put(info.packageName, info);
                } else {
                    final PackageInfo mInfo = resultMap.get(info.packageName);
                    if (info.updateVersion > mInfo.updateVersion) {
                        resultMap.put(info.packageName, info);
                    }
                }
            }
        }
        return resultMap;
    }

    /**
     * 获取channel对应的包，每个包名取updateVersion最高的一条
     * @return Map<packageName, PackageInfo>
     */
    public static Map<String, PackageInfo> queryLatestMap(String channelId, String packageName) {
        final Map<String, PackageInfo> resultMap = new HashMap<>();
        // queryList already groups by package name, so each name normally appears once. The merge
        // still keeps the higher version if duplicates appear. Example: rows a(3) then a(5) leave
        // a mapped to the row with 5.
        final List<PackageInfo> list = queryList(channelId, packageName, null);
        if (null != list && list.size() > 0) {
            for (PackageInfo info: list) {
                if (!resultMap.containsKey(info.packageName)) {
                    resultMap.put(info.packageName, info);
                } else {
                    final PackageInfo mInfo = resultMap.get(info.packageName);
                    if (info.updateVersion > mInfo.updateVersion) {
                        resultMap.put(info.packageName, info);
                    }
                }
            }
        }
        return resultMap;
    }

    /**
     * 查找第一个对应的PackageInfo信息
     */
    public static PackageInfo queryFirst(String channelId, String packageName, String md5) {
        // Returns null when nothing matches or the query failed. With a null packageName or an
        // empty md5 those filters are dropped, so the row returned may belong to any matching
        // package in the channel.
        List<PackageInfo> list = queryList(channelId, packageName, md5);
        if (null != list && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

}
