package com.obraren.sceneadsdk.base.services.function.insideguide;

/**
 * Stand-in for the ad SDK's install-guide error: 1 the download failed, 2 the file is missing.
 */
public class InsideGuideError {
    private final int code;

    public InsideGuideError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
