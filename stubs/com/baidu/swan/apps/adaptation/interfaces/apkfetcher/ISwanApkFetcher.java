// Stand-in for com.baidu.swan.apps.adaptation.interfaces.apkfetcher.ISwanApkFetcher (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.interfaces.apkfetcher;

public interface ISwanApkFetcher {
    class DefaultImpl implements ISwanApkFetcher {
    }
}
