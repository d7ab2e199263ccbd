package com.cmcm.cmgame;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

import unnamed.CmGameCache;

/**
 * Stand-in for the game SDK's list of recommended games (the game SDK is not served): one row per
 * game, with its name where the game list knows it, else its id; a tap starts that game.
 */
public class GameListView extends LinearLayout {
    private GameStartListener listener;

    public GameListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setShowData(List<String> gameIds) {
        removeAllViews();
        for (String id : gameIds) {
            GameInfo game = CmGameCache.findGameById(id);
            TextView row = new TextView(getContext());
            row.setText(game != null ? game.getName() : id);
            row.setPadding(24, 24, 24, 24);
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onGameStart(id);
                }
            });
            addView(row);
        }
    }

    public void setGameStartListener(GameStartListener listener) {
        this.listener = listener;
    }
}
