/*
 * Null-safe check that a collection holds at least one element.
 */
package com.baidu.barouter.utils;

import java.util.Collection;

public class EmptyUtils {

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
