// Stand-in for com.baidu.swan.game.ad.interfaces.IHttpRequest (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.interfaces;

public interface IHttpRequest {
}
