// Stand-in for com.baidu.swan.apps.embed.SwanFrameContainerType (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.embed;

public enum SwanFrameContainerType {
    EMBED_VIEW
}
