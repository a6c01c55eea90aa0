package com.baidu.ultranet.utils;

/**
 * Marker interface with no members: classes that implement it keep their names.
 */
public interface NoProguard {
}
