/*
 * Builds switch-read params: names are kept in order in a transient list, and scene is rewritten
 * as a JSON array of every name so far.
 */
package com.baidu.newbridge.mine.set.request.param;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.net.GetParams;

import java.util.ArrayList;
import java.util.List;

public class APPSwitchGetParam extends GetParams {

    public String scene;

    private transient List<String> keyList = new ArrayList<>();

    public void addKeyValue(String name) {
        // Duplicates are kept. Adding privacy_call twice yields a two-element array.
        keyList.add(name);
        this.scene = GsonHelper.toJson(keyList);
    }
}
