// Stand-in for the live runtime's plugin manager facade (outside SDK): the app enters a live room through it.
package com.baidu.searchbox.live.nps;

import android.content.Context;
import android.net.Uri;

public class LiveNPSPluginManager {
    private static final LiveNPSPluginManager INSTANCE = new LiveNPSPluginManager();

    public static LiveNPSPluginManager getInstance() {
        return INSTANCE;
    }

    public void startLiveMediaActivity(Context context, String roomId, String source, String params, Uri uri) {
        LiveMediaPluginManager.getInstance().startLiveMediaActivity(context, roomId, source, params, uri);
    }
}
