// Stand-in for com.baidu.swan.apps.filemanage.callback.StatCallBack (the mini-program engine, not in the tree): the result the
// file-system API hands to the page.
package com.baidu.swan.apps.filemanage.callback;

import com.baidu.swan.apps.filemanage.Stats;

public class StatCallBack extends FileSystemJsCallBack {
    public Stats stats;
}
