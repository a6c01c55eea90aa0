/*
 * Null-safe emptiness checks: a null or zero-length list or array both count as empty.
 */
package com.baidu.newbridge.utils.data;

import java.util.List;

/**
 * List判空
 */
public class ListUtil {

    public static boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

}
