// Stand-in for com.baidu.swan.apps.filemanage.callback.GetSavedFileListCallBack (the mini-program engine, not in the tree): the result the
// file-system API hands to the page.
package com.baidu.swan.apps.filemanage.callback;

import com.baidu.swan.apps.filemanage.FileItem;

public class GetSavedFileListCallBack extends FileSystemJsCallBack {
    public FileItem[] fileList;
}
