// Stand-in for com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppBgMusicPlayer (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppBgMusicPlayer;

public class DefaultSwanAppBgMusicPlayer {

    public static ISwanAppBgMusicPlayer getInstance() { return null;
    }
}
