package com.baidu.newbridge.home.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.Map;

/**
 * Where a tap leads: type "h5", "native" or "bnjs", the URL or route path, and the parameters of a
 * native page.
 */
public class OpenPathModel implements KeepAttr {
    private String type;
    private String path;
    private Map<String, String> map;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
