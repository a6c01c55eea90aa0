/*
 * Supplies one fixed storage key whatever data class is passed in.
 */
package com.baidu.newbridge.utils.data.model;

import com.baidu.newbridge.utils.data.save.SaveKey;

public class TestKey implements SaveKey {
    @Override
    public String getKey(Class dataClass) {
        return "test-----";
    }
}
