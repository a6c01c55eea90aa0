/*
 * Holds the routing data for opening a native module or an H5 page. It carries flags that default
 * to true (checkLogin, header, showTitleBar), target strings, and a JSON string naParam. The
 * key/value pairs in naParam are parsed into paramsMap the first time they are read. getParams and
 * getParamsMap both parse through parserMap, and addParam merges into that same map. isPush and
 * paramsMap are transient, so serialization drops them. After that, isPush reads false and
 * paramsMap is rebuilt from naParam alone.
 */
package com.baidu.newbridge.utils.router.model;

import android.text.TextUtils;

import com.baidu.crm.utils.GsonUtils;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.HashMap;

public class NaModuleModel implements KeepAttr, Serializable {

    private boolean checkLogin = true;
    private String naModule;
    private boolean header = true;
    private String h5Url;
    private String newRouterPath;
    private String naParam;
    private String title;
    private boolean showTitleBar = true;
    private String path;
    /**
     * Transient, so it is not serialized and reads false again after deserialization.
     */
    private transient boolean isPush;
    private transient HashMap<String, String> paramsMap;

    /**
     * Parses only while paramsMap is null. A non-null map, whether parsed or added, is never
     * replaced. An empty naParam leaves the map null.
     */
    private void parserMap() {
        if (paramsMap == null && !TextUtils.isEmpty(naParam)) {
            paramsMap = GsonUtils.fromJsonType(naParam,
                    new TypeToken<HashMap<String, String>>() {
                    }.getType());
        }
    }

    public void addParam(HashMap<String, String> param) {
        if (param == null) {
            return;
        }
        // Parsing first keeps naParam's pairs, and putAll overwrites matching keys. For example,
        // naParam {"a":"1"} plus {"a":"2","b":"3"} yields a=2 and b=3.
        HashMap<String, String> map = getParamsMap();
        if (map == null) {
            map = new HashMap<>();
        }
        map.putAll(param);
        paramsMap = map;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getNaModule() {
        return naModule;
    }

    public String getNewRouterPath() {
        return newRouterPath;
    }

    public String getParams(String key) {
        parserMap();
        // A null or empty map returns null, the same result as a missing key.
        if (ListUtil.isMapEmpty(paramsMap)) {
            return null;
        }
        return paramsMap.get(key);
    }

    public HashMap<String, String> getParamsMap() {
        parserMap();
        return paramsMap;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCheckLogin() {
        return checkLogin;
    }

    public boolean isHeader() {
        return header;
    }

    public boolean isPush() {
        return isPush;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public void setCheckLogin(boolean checkLogin) {
        this.checkLogin = checkLogin;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public void setNaModule(String naModule) {
        this.naModule = naModule;
    }

    public void setNewRouterPath(String newRouterPath) {
        this.newRouterPath = newRouterPath;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPush(boolean push) {
        isPush = push;
    }

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
