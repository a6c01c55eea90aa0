/*
 * Builds switch-update params: each added pair goes into a transient map, and the whole map is
 * re-serialised into scene, e.g. privacy_call→1 gives {"privacy_call":1}.
 */
package com.baidu.newbridge.mine.set.request.param;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.net.GetParams;

import java.util.HashMap;

public class APPSwitchEditParam extends GetParams {

    public String scene;

    private transient HashMap<String, Integer> keyMap = new HashMap<>();

    /**
     * The value is an int, so a null Integer passed from a map entry fails at unboxing.
     */
    public void addKeyValue(String key, int value) {
        keyMap.put(key, value);
        this.scene = GsonHelper.toJson(keyMap);
    }
}
