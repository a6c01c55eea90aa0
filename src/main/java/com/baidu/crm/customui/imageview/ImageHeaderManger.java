/*
 * Lazily created singleton that stores a header map per image URL.
 */
package com.baidu.crm.customui.imageview;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ImageHeaderManger {
    public static ImageHeaderManger instance;
    public Map<String, Map<String, String>> headers = new HashMap<String, Map<String, String>>();

    public static ImageHeaderManger getInstance() {
        if (instance == null) {
            instance = new ImageHeaderManger();
        }
        return instance;
    }

    /**
     * Empty URLs and null maps are ignored; a second call for the same URL replaces its map.
     */
    public void putHeaders(String resUrl, Map<String, String> stringStringMap) {
        if (!TextUtils.isEmpty(resUrl) && stringStringMap != null) {
            headers.put(resUrl, stringStringMap);
        }
    }

}
