// Stand-in for com.baidu.swan.apps.statistic.ICeresFlow (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.statistic;

public interface ICeresFlow {
}
