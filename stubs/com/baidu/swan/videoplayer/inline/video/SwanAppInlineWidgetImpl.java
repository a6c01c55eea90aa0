// Stand-in for com.baidu.swan.videoplayer.inline.video.SwanAppInlineWidgetImpl (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.videoplayer.inline.video;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppInlineWidget;

public class SwanAppInlineWidgetImpl implements ISwanAppInlineWidget {
}
