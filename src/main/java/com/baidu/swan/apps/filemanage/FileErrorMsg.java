/*
 * Carries a code and message plus optional file results: paths, bytes, URI, length, stats and
 * items.
 */
package com.baidu.swan.apps.filemanage;

import java.util.List;

public class FileErrorMsg {
    public int code;
    public String message;
    public List<String> paths;
    public byte[] content;
    public String uri;
    public long length;
    public Stats stats;
    public List<FileItem> items;
}
