// Stand-in for com.baidu.swan.apps.embed.page.PageState (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.embed.page;

public enum PageState {
    START, RESUME, PAUSE, STOP, DESTROY;

    /** Whether a page in this state is in front. */
    public boolean isActive() {
        return this == START || this == RESUME;
    }
}
