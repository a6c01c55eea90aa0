/*
 * Turns a video path or a set of build parameters into a LivePlayer, choosing between the live
 * player (HKLivePlayer) and the playback player (HKLiveBackPlayer). It also starts the player
 * engine through HkVideoManager, keeping any exception from that start inside this class.
 */
package com.baidu.newbridge.live.imp.haokan.player.liveplayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.cyberplayer.sdk.CyberPlayerManager;
import com.baidu.newbridge.live.imp.haokan.player.HKLiveBackPlayer;
import com.baidu.newbridge.live.imp.haokan.player.HKLivePlayer;
import com.baidu.newbridge.live.imp.haokan.player.HkVideoManager;
import com.baidu.searchbox.live.interfaces.player.BuildParams;
import com.baidu.searchbox.live.interfaces.player.LivePlayer;
import com.baidu.searchbox.live.interfaces.service.ILivePlayerService;

public class HKLivePlayerServiceImpl implements ILivePlayerService {

    @NonNull
    @Override
    public LivePlayer createPlayer(@NonNull String videoPath) {
        return new HKLivePlayer(videoPath);
    }

    @NonNull
    @Override
    public LivePlayer createBackPlayer(@NonNull String videoPath) {
        final HKLiveBackPlayer hkLiveBackPlayer = new HKLiveBackPlayer(videoPath);

        return hkLiveBackPlayer;
    }

    @Override
    public void initPlayerEvn(@Nullable CyberPlayerManager.InstallListener listener, int timeOut) {
        try {
            //无论如何都要尝试初始化一遍
            HkVideoManager.getInstance().initPlayer(listener, timeOut, "HKLive_init");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public LivePlayer createPlayer(@NonNull BuildParams buildParams) {
        // The room id fills the constructor's path argument; this first player stays the result
        // for any type other than 0 or 1.
        LivePlayer livePlayer = new HKLivePlayer(buildParams.getRoomId());
        // Type 0 gives HKLivePlayer, type 1 gives HKLiveBackPlayer; for example type 5 falls to
        // default and returns the HKLivePlayer built above.
        switch (buildParams.getPlayerType()) {
            case 0:
                livePlayer = new HKLivePlayer(buildParams.getRoomId());
                break;
            case 1:
                livePlayer = new HKLiveBackPlayer(buildParams.getRoomId());
                break;
            default:
                break;
        }
        return livePlayer;
    }
}
