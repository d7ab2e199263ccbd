package com.obraren.sceneadsdk.base.net;

import com.android.volley.VolleyError;

/**
 * Stand-in for the ad SDK's server error (the ad SDK is not served): the code and message of an
 * answer that is not a success.
 */
public class StarbabaServerError extends VolleyError {
    private int errorCode;
    private String message;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
