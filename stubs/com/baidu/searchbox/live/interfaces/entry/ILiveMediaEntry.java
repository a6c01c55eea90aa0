// Stand-in for the live plugin's media entry (outside SDK): entering a live room and the calls the media plugin
// manager makes.
package com.baidu.searchbox.live.interfaces.entry;

import android.content.Context;
import android.net.Uri;

import com.baidu.searchbox.live.interfaces.smallwindow.IYYSmallWindowController;

public interface ILiveMediaEntry {
    void startLiveMediaActivity(Context context, String roomId, String source, String params, Uri uri);

    void sendLog(int logType, Context context, String msg);

    IYYSmallWindowController getYYSmallWindowController();
}
