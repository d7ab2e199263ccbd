package com.cmcm.cmgame;

import android.content.Context;

/**
 * Stand-in for the game SDK's cards of recommended games (the game SDK is not served): the games
 * side by side.
 */
public class GameCardView extends GameListView {
    public GameCardView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }
}
