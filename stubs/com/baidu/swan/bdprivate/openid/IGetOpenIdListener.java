// Stand-in for com.baidu.swan.bdprivate.openid.IGetOpenIdListener (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.bdprivate.openid;

public interface IGetOpenIdListener {
}
