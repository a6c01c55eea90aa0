// Stand-in for com.baidu.swan.apps.core.prefetch.image.fresco.ISwanAppImageRequestWrapper (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.core.prefetch.image.fresco;

public interface ISwanAppImageRequestWrapper {
}
