// Stand-in for com.baidu.swan.apps.view.SwanAppEmbedWrapperView (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.view;

public class SwanAppEmbedWrapperView {
}
