package com.baidu.crm.utils;

import java.util.Collection;

/**
 * A null collection counts as empty.
 */
public class ListUtil {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
