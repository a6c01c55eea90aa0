// Stand-in for com.baidu.swan.apps.filemanage.callback.SaveFileCallBack (the mini-program engine, not in the tree): the result the
// file-system API hands to the page.
package com.baidu.swan.apps.filemanage.callback;

public class SaveFileCallBack extends FileSystemJsCallBack {
    public String savedFilePath;
}
