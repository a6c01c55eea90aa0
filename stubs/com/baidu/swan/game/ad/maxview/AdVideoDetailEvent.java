// Stand-in for com.baidu.swan.game.ad.maxview.AdVideoDetailEvent (the mini-program engine's game-ad module, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.maxview;

/** Posted on the event bus as the ad video changes state (1 playing, 2 paused, 3 and 5 stopped ...). */
public class AdVideoDetailEvent {
    public final int type;

    public AdVideoDetailEvent(int type) {
        this.type = type;
    }
}
