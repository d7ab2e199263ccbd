package com.obraren.sceneadsdk.adcore.core;

import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's worker parameters: the container an ad would be shown in.
 */
public class AdWorkerParams {
    private final ViewGroup container;

    public AdWorkerParams(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }
}
