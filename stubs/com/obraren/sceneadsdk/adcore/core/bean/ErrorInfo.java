package com.obraren.sceneadsdk.adcore.core.bean;

/**
 * Stand-in for the ad SDK's error bean.
 */
public class ErrorInfo {
    private final int code;
    private final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
