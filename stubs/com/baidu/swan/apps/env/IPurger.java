// Stand-in for com.baidu.swan.apps.env.IPurger (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.env;

public interface IPurger {
}
