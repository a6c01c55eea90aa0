/*
 * Debounces clicks with one shared timestamp. A call within 500 ms of the last accepted click
 * returns true and leaves the timestamp unchanged, so clicks at 0, 300 and 600 ms give false,
 * true, false.
 */
package com.baidu.newbridge.utils;

/*
 *@describe    毫秒时间工具（快速点击问题）
 *
 */

public class FastClickUtils{

    public static long lastClickTime;
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if ( time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
