/*
 * Callback pair for the app moving between foreground and background.
 */
package com.baidu.push.manager.life;

public interface AppLifeListener {
    void onForeground();

    void onBackground();
}
