// Stand-in for com.baidu.swan.facade.fresco.SwanAppOpenSourceImageRequestWrapperImpl (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.facade.fresco;

import com.baidu.swan.apps.core.prefetch.image.fresco.ISwanAppImageRequestWrapper;

public class SwanAppOpenSourceImageRequestWrapperImpl implements ISwanAppImageRequestWrapper {
}
