// Stand-in for com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack (the mini-program engine, not in the tree): the result the
// file-system API hands to the page.
package com.baidu.swan.apps.filemanage.callback;

public class FileSystemJsCallBack {
    public String errMsg;
}
