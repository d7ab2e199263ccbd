/*
 * Robolectric tests of GameQuitDialog. Each test opens the dialog over the main activity with two
 * game ids and a listener that logs its callbacks into calls, then taps views by id or text
 * through AppHost. The tests check the window width and the kind of game view chosen by game type.
 * They also check that close, quit and a game tap each dismiss the dialog and report only their
 * own event.
 */
package com.cmcm.cmgame.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cmcm.cmgame.GameCardView;
import com.cmcm.cmgame.GameListView;
import com.cmcm.cmgame.R;
import com.xmbranch.magnify.host.AppHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameQuitDialogTest {
    private final AppHost host = new AppHost();
    private final List<String> calls = new ArrayList<>();
    private Activity main;

    private GameQuitDialog show(int gameType) {
        // The main activity is launched once per test, so a second show reuses it.
        if (main == null) {
            main = host.launchToMain();
        }
        GameQuitDialog dialog = new GameQuitDialog(main, gameType, Arrays.asList("g1", "g2"), "tag", "ad",
                new GameQuitDialog.QuitListener() {
                    @Override
                    public void onQuit() {
                        calls.add("quit");
                    }

                    @Override
                    public void onGameStart(String gameId) {
                        calls.add("start " + gameId);
                    }
                });
        dialog.show();
        host.settle();
        return dialog;
    }

    @Test
    public void closeOnlyDismissesAndQuitTellsTheListener() {
        GameQuitDialog dialog = show(7);
        // The width is 0.83 of the screen width, truncated: on a 320 px display that is 265.6,
        // which becomes 265.
        int width = (int) (0.83 * dialog.getContext().getResources().getDisplayMetrics().widthPixels);
        assertEquals(width, dialog.getWindow().getAttributes().width);
        ViewGroup games = dialog.findViewById(R.id.cmgame_sdk_game_recommend_layout);
        // Game type 7 lays the games out as a GameListView, while type 2 in the other test gives a
        // horizontal GameCardView.
        assertTrue(games.getChildAt(0) instanceof GameListView);
        host.tap("cmgame_sdk_iv_close_btn");
        assertFalse(dialog.isShowing());
        // Close only dismisses the dialog and must not call onQuit.
        assertTrue(calls.isEmpty());

        // calls is still empty here, so after this tap it holds only the quit.
        dialog = show(1);
        host.tap("退出游戏");
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("quit"), calls);
    }

    @Test
    public void aTappedGameClosesTheDialogAndStartsThatGame() {
        GameQuitDialog dialog = show(2);
        ViewGroup games = dialog.findViewById(R.id.cmgame_sdk_game_recommend_layout);
        GameCardView cards = (GameCardView) games.getChildAt(0);
        assertEquals(LinearLayout.HORIZONTAL, cards.getOrientation());
        host.tap("g2");
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("start g2"), calls);
    }
}
