// Stand-in for the live plugin's voice-room entry (outside SDK): the calls the old plugin manager makes.
package com.baidu.searchbox.live.interfaces.entry;

import android.content.Context;

import java.util.Map;

public interface ILiveYuYinEntry {
    void startYuYinLiveActivity(Context context, String roomId, String channel, Map extras);

    void startYuYinCreateLiveRoomActivity(Context context, String roomId);
}
