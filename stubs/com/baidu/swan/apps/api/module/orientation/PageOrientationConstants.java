// Stand-in for com.baidu.swan.apps.api.module.orientation.PageOrientationConstants (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.api.module.orientation;

public interface PageOrientationConstants {
}
