package com.baidu.newbridge.utils;

/**
 * Marker interface with no members, implemented by the Gson-mapped model classes so that their
 * field names are kept.
 */
public interface KeepAttr {
}
