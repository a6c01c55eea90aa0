// Stand-in for the live plugin runtime's player handle (outside SDK): the plugin plays the stream at the path given.
package com.baidu.searchbox.live.interfaces.player;

public interface LivePlayer {
    String getVideoPath();
}
