// Stand-in for com.baidu.swan.apps.adaptation.interfaces.filefetcher.ISwanFileFetcher (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.interfaces.filefetcher;

public interface ISwanFileFetcher {
    class DefaultImpl implements ISwanFileFetcher {
    }
}
