// Stand-in for com.baidu.swan.apps.storage.filesystem.ISwanFilePaths (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.storage.filesystem;

public interface ISwanFilePaths {
}
