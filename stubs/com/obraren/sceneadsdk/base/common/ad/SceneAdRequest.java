package com.obraren.sceneadsdk.base.common.ad;

/**
 * Stand-in for the ad SDK's ad request: the ad position id.
 */
public class SceneAdRequest {
    private final String position;

    public SceneAdRequest(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }
}
