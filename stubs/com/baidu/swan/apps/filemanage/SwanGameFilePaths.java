// Stand-in for com.baidu.swan.apps.filemanage.SwanGameFilePaths (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.filemanage;

public class SwanGameFilePaths implements com.baidu.swan.apps.storage.filesystem.ISwanFilePaths {
}
