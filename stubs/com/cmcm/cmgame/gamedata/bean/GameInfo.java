package com.cmcm.cmgame.gamedata.bean;

/**
 * Stand-in for the game SDK's game entry (the game SDK is not served).
 */
public class GameInfo {
    private String gameId;
    private String name;

    public String getGameId() {
        return gameId;
    }

    public String getName() {
        return name;
    }
}
