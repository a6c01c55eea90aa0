// Stand-in for com.baidu.swan.apps.upload.IBosManager (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.upload;

public interface IBosManager {
}
