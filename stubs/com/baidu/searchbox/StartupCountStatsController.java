// Stand-in for com.baidu.searchbox.StartupCountStatsController (the searchbox start-up statistics, not in the tree): only the members the tree uses.
package com.baidu.searchbox;

/** Counts the app's starts (a: one more start). */
public class StartupCountStatsController {
    public static int startCount;

    public static synchronized void a() {
        startCount++;
    }
}
