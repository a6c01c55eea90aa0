// Stand-in for com.baidu.swan.apps.gamecenter.IGameCenterCallback (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.gamecenter;

public interface IGameCenterCallback {
}
