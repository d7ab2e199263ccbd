package com.cmcm.cmgame;

import android.view.ViewGroup;

/**
 * Stand-in for the game SDK's ad manager (the game SDK and its ads are not served): it shows no ad,
 * so the container stays empty.
 */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void showAd(ViewGroup container, String reportTag, String adPlacement) {
    }

    public void destroyAd() {
    }
}
