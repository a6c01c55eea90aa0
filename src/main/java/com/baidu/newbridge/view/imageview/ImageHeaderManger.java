/*
 * Process-wide store mapping an image URL to the request headers to send for it. AImageView fills
 * it, and the fetcher removes each entry when it connects to that URL.
 */
package com.baidu.newbridge.view.imageview;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageHeaderManger {

    private static ImageHeaderManger instance;
    /**
     * Synchronized because the fetcher's pool threads read and remove entries while views add
     * them.
     */
    private Map<String, Map<String,String >> map = Collections.synchronizedMap(new HashMap<String, Map<String,String >>());

    private ImageHeaderManger(){

    }

    public static ImageHeaderManger getInstance(){
        if(instance == null){
            instance = new ImageHeaderManger();
        }
        return instance;
    }

    public void addHeader(String url ,Map<String, String> map) {
        // Empty URLs and null header maps are ignored. A URL that is already present has its
        // headers replaced.
        if(TextUtils.isEmpty(url) || map == null){
            return;
        }
        this.map.put(url,map);
    }

    public boolean containsKey(String url){
        return map.containsKey(url);
    }

    public Map<String,String> getHeader(String url){
        return map.get(url);
    }

    public Map<String,String> removeHeader(String url){
        return map.remove(url);
    }

    public void remove(String url){
        map.remove(url);
    }

}
