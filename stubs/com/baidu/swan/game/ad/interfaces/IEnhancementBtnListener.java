// Stand-in for com.baidu.swan.game.ad.interfaces.IEnhancementBtnListener (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.interfaces;

public interface IEnhancementBtnListener {
    void onReset();

    void onShown();

    void onClick();

    void onHidden();

    void onEnhanced();

}
