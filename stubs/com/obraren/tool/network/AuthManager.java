package com.obraren.tool.network;

/**
 * Stand-in for the sign-in service's token holder. There is no sign-in here, so no user has a token.
 */
public class AuthManager {
    public static String getToken() {
        return null;
    }
}
