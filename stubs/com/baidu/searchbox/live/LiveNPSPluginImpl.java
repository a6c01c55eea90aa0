// Stand-in for the live media plugin (outside SDK; the class the plugin managers load by this name). It shows no
// live room: entering one takes the services the app provides to the plugin (LiveServiceIndex registers the app's
// fetchers) and calls them the way a room does on entry (app info, account, session, A/B switch), then remembers
// the room. It has no show, streamer, voice or YY entries.
package com.baidu.searchbox.live;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.live.interfaces.ILiveNPSPlugin;
import com.baidu.searchbox.live.interfaces.entry.ILiveMediaEntry;
import com.baidu.searchbox.live.interfaces.entry.ILiveShowEntry;
import com.baidu.searchbox.live.interfaces.entry.ILiveShowMasterEntry;
import com.baidu.searchbox.live.interfaces.entry.ILiveYuYinEntry;
import com.baidu.searchbox.live.interfaces.entry.IYYLiveEntry;
import com.baidu.searchbox.live.interfaces.service.AbConfigService;
import com.baidu.searchbox.live.interfaces.service.AccountManagerService;
import com.baidu.searchbox.live.interfaces.service.AppInfoService;
import com.baidu.searchbox.live.interfaces.service.LiveSessionService;
import com.baidu.searchbox.live.interfaces.smallwindow.IYYSmallWindowController;

public class LiveNPSPluginImpl implements ILiveNPSPlugin {
    private static final String TAG = "LiveNPSPluginImpl";
    private static volatile String enteredRoomId;
    private static volatile String enteredSessionId;

    public static String getEnteredRoomId() {
        return enteredRoomId;
    }

    public static String getEnteredSessionId() {
        return enteredSessionId;
    }

    private final ILiveMediaEntry mediaEntry = new ILiveMediaEntry() {
        @Override
        public void startLiveMediaActivity(Context context, String roomId, String source, String params, Uri uri) {
            LiveServiceIndex.registerAll();
            AppInfoService appInfo = (AppInfoService) ServiceManager.getService(AppInfoService.SERVICE_REFERENCE);
            AccountManagerService account =
                    (AccountManagerService) ServiceManager.getService(AccountManagerService.SERVICE_REFERENCE);
            AbConfigService abConfig = (AbConfigService) ServiceManager.getService(AbConfigService.SERVICE_REFERENCE);
            LiveSessionService session = (LiveSessionService) ServiceManager.getService(LiveSessionService.SERVICE_REFERENCE);
            boolean multiPlugin = abConfig != null && abConfig.getSwitch("android_live_enable_nps_multi_plugin", false);
            if (session != null) {
                session.setFirstJumpSource(source);
                session.generateSessionId();
                session.updateSessionOrder();
                enteredSessionId = session.getSessionId();
            }
            Log.d(TAG, "enter room " + roomId + " source=" + source + " app=" + (appInfo == null ? null : appInfo.getLiveAppId())
                    + " login=" + (account != null && account.isLogin(0)) + " multiPlugin=" + multiPlugin);
            enteredRoomId = roomId;
        }

        @Override
        public void sendLog(int logType, Context context, String msg) {
            Log.d(TAG, "log " + logType + " " + msg);
        }

        @Override
        public IYYSmallWindowController getYYSmallWindowController() {
            return null;
        }
    };

    @Override
    public ILiveMediaEntry getLiveMediaEntry() {
        return mediaEntry;
    }

    @Override
    public ILiveShowEntry getLiveShowEntry() {
        return null;
    }

    @Override
    public ILiveShowMasterEntry getLiveShowMasterEntry() {
        return null;
    }

    @Override
    public ILiveYuYinEntry getLiveYuYinEntry() {
        return null;
    }

    @Override
    public IYYLiveEntry getYYLiveEntry() {
        return null;
    }
}
