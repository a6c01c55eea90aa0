// Stand-in for com.baidu.swan.videoplayer.media.video.impl.SwanAppVideoPlayerImpl (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.videoplayer.media.video.impl;

import com.baidu.swan.apps.ioc.interfaces.ISwanAppVideoPlayer;

public class SwanAppVideoPlayerImpl implements ISwanAppVideoPlayer {
}
