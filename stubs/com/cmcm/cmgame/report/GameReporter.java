package com.cmcm.cmgame.report;

import android.util.Log;

/**
 * Stand-in for the game SDK's reporter (the game SDK and its server are not served): it logs each
 * report.
 */
public class GameReporter {
    public void report(byte action, byte style, String tag) {
        Log.i("GameReporter", "action=" + action + " style=" + style + " tag=" + tag);
    }
}
