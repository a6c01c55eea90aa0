// Stand-in for com.baidu.swan.apps.embed.interfaces.ISwanEmbed (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.embed.interfaces;

import com.baidu.searchbox.process.ipc.delegate.activity.ActivityResultDispatcher;

public interface ISwanEmbed {
    ActivityResultDispatcher getResultDispatcher();
}
