// Stand-in for com.baidu.swan.menu.ISwanAppMenuDecorate (the mini-program engine, not in the tree): a host hook that
// restyles the main menu before it shows.
package com.baidu.swan.menu;

public interface ISwanAppMenuDecorate {
    void onDecorateMenu(MainMenuView menuView, boolean centerMode);
}
