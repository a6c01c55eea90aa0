// Stand-in for the live runtime's AR SDK load callback (outside SDK), as the old plugin manager's callbacks use it.
package com.baidu.searchbox.live.nps;

public interface LiveNpsArLoadCallback {
    void onProgress(int curProgress, int maxProgress);

    void onResult(boolean result, String message);
}
