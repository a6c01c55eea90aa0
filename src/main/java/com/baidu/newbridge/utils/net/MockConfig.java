/*
 * Holds one mock entry: a module name, a URL path and a flag for whether that path is mocked. The
 * mock manager keeps these in its registry and turns a list of them into JSON and back to persist
 * them.
 */
package com.baidu.newbridge.utils.net;

import java.io.Serializable;

public class MockConfig implements Serializable {

    private String moduleName;
    /**
     * 地址
     */
    private String urlPath;
    /**
     * 使用mock
     */
    private boolean isMock;

    public String getModuleName() {
        return moduleName;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public boolean isMock() {
        return isMock;
    }

    public void setMock(boolean mock) {
        isMock = mock;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }
}
