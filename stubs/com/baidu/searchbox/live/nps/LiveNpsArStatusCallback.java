// Stand-in for the live runtime's AR SDK status callback (outside SDK), as the old plugin manager's callbacks use it.
package com.baidu.searchbox.live.nps;

public interface LiveNpsArStatusCallback {
    void onStatus(boolean loaded);
}
