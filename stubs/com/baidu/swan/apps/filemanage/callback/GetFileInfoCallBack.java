// Stand-in for com.baidu.swan.apps.filemanage.callback.GetFileInfoCallBack (the mini-program engine, not in the tree): the result the
// file-system API hands to the page.
package com.baidu.swan.apps.filemanage.callback;

public class GetFileInfoCallBack extends FileSystemJsCallBack {
    public String digest;
    public int size;
}
