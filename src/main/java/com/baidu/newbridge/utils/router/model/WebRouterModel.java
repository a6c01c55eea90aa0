/*
 * Holds the data for a web-driven route. Unlike NaModuleModel, every boolean flag here defaults to
 * false. getNaParam lazily parses the JSON in naParam into the transient paramsMap. getParamsMap
 * returns the field without parsing, so it is null until getNaParam or setParamsMap fills it.
 */
package com.baidu.newbridge.utils.router.model;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.utils.KeepAttr;

import java.util.HashMap;

public class WebRouterModel implements KeepAttr {

    private String naModule;
    private boolean header;
    private String h5Url;
    private String title;
    private boolean showTitleBar;
    private boolean webviewGoBack;
    private String naParam;
    private transient HashMap<String, String> paramsMap;

    public String getH5Url() {
        return h5Url;
    }

    public String getNaModule() {
        return naModule;
    }

    public HashMap<String, String> getNaParam() {
        // Once paramsMap is set, a later setNaParam is not reparsed. A map passed to setParamsMap
        // likewise makes this skip parsing.
        if (paramsMap == null) {
            // Parses into a raw HashMap, so Gson picks each value's type from the JSON value.
            paramsMap = GsonHelper.fromJson(naParam, HashMap.class);
        }
        return paramsMap;
    }

    public HashMap<String, String> getParamsMap() {
        return paramsMap;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHeader() {
        return header;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public boolean isWebviewGoBack() {
        return webviewGoBack;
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

    public void setNaParam(String naParam) {
        this.naParam = naParam;
    }

    /**
     * Replaces whatever getNaParam parsed, and getNaParam then returns this map.
     */
    public void setParamsMap(HashMap<String, String> paramsMap) {
        this.paramsMap = paramsMap;
    }

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebviewGoBack(boolean webviewGoBack) {
        this.webviewGoBack = webviewGoBack;
    }
}
