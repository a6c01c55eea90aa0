/*
 * Non-instantiable holder class: the private constructor blocks construction and no members are
 * declared.
 */
package com.baidu.commonkit.app;

public class PreferenceUtils {

    private PreferenceUtils() {
    }

}
