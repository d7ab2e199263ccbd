package com.cmcm.cmgame;

/**
 * Stand-in for the game SDK's callback (the game SDK is not served): a game was picked to start.
 */
public interface GameStartListener {
    void onGameStart(String gameId);
}
