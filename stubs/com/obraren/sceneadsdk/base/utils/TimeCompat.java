package com.obraren.sceneadsdk.base.utils;

import java.util.Calendar;

/**
 * Stand-in for the ad SDK's time helpers (the ad SDK is not served).
 */
public final class TimeCompat {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
