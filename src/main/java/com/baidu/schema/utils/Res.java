package com.baidu.schema.utils;

import android.content.Context;

import com.baidu.schema.SchemaAPI;

/**
 * <pre>
 *     desc   : 资源工具类
 * </pre>
 */
public class Res {
    /**
     * 根据资源名获取id
     *
     * @param name     资源名
     * @param defType  资源类型
     * @return 资源id，无Context时为-1
     */
    public static int getResId(String name, String defType) {
        // getIdentifier returns 0 when the name is not found. Callers should treat both 0 and -1
        // as failure.
        Context context = SchemaAPI.getContext();
        if (context != null) {
            String pkgName = context.getPackageName();
            return context.getResources().getIdentifier(name, defType, pkgName);
        }
        return -1;
    }
}
