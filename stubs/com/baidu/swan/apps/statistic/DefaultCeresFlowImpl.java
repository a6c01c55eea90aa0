// Stand-in for com.baidu.swan.apps.statistic.DefaultCeresFlowImpl (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.statistic;

public class DefaultCeresFlowImpl implements ICeresFlow {
}
