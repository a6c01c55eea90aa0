// Stand-in for com.baidu.swan.menu.MenuCubicBezierInterpolator (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.menu;

public class MenuCubicBezierInterpolator {
}
