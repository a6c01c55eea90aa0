// Stand-in for the live plugin runtime's interface ILivePlayerService (outside SDK): the members the app's implementation and the plugin stand-in use.
package com.baidu.searchbox.live.interfaces.service;

import com.baidu.cyberplayer.sdk.CyberPlayerManager;
import com.baidu.searchbox.live.interfaces.player.BuildParams;
import com.baidu.searchbox.live.interfaces.player.LivePlayer;
import com.baidu.pyramid.runtime.service.ServiceReference;
public interface ILivePlayerService {
    ServiceReference SERVICE_REFERENCE = new ServiceReference("live", "liveplayer");

    LivePlayer createPlayer(String videoPath);

    LivePlayer createBackPlayer(String videoPath);

    void initPlayerEvn(CyberPlayerManager.InstallListener listener, int timeOut);

    LivePlayer createPlayer(BuildParams buildParams);
}
