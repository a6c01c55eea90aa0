// Stand-in for com.baidu.swan.game.ad.ioc.interfaces.IAdVideoPlayer (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.ioc.interfaces;

public interface IAdVideoPlayer {

    void stop();
}
