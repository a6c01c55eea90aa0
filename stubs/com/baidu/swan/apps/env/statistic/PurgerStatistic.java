// Stand-in for com.baidu.swan.apps.env.statistic.PurgerStatistic (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.env.statistic;

public class PurgerStatistic {
    public static class PurgerTracer {
    }
}
