package com.baidu.hybrid.utils;

/** Marks a class whose names must stay as they are (read by reflection, Gson or pages). */
public interface NoProguard {
}
