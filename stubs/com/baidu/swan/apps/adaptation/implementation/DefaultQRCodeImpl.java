// Stand-in for com.baidu.swan.apps.adaptation.implementation.DefaultQRCodeImpl (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.ioc.interfaces.ISwanAppQRCode;

public class DefaultQRCodeImpl implements ISwanAppQRCode {
}
