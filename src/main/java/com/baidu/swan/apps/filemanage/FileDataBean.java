/*
 * Bundles a string result, a FileErrorMsg and a map of extra values.
 */
package com.baidu.swan.apps.filemanage;

import java.util.Map;

public class FileDataBean {
    public String data;
    public FileErrorMsg errorMsg;
    public Map<String, Object> extras;
}
