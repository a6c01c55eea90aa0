// Stand-in for the live plugin runtime's player parameters (outside SDK): room id and player type (0 live, 1 replay).
package com.baidu.searchbox.live.interfaces.player;

public class BuildParams {
    private final String roomId;
    private final int playerType;

    public BuildParams(String roomId, int playerType) {
        this.roomId = roomId;
        this.playerType = playerType;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getPlayerType() {
        return playerType;
    }
}
