/*
 * Stand-in for the searchbox start-up statistics: counts the starts of this process.
 */
package com.baidu.searchbox;

public class StartupCountStatsController {

    private static int startCount;

    public static void a() {
        startCount++;
    }

    public static int getStartCount() {
        return startCount;
    }
}
