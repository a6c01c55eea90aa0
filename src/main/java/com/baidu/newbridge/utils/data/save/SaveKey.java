/*
 * Maps a data class to the string key its stored object lives under.
 */
package com.baidu.newbridge.utils.data.save;

public interface SaveKey {
    String getKey(Class dataClass);
}
