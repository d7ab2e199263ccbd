/*
 * Shares one main-thread Handler and one cached thread pool among all callers. postDelayed and
 * removeCallbacks act on the Handler's queue, so removal cancels only a Runnable still waiting and
 * matched by the same instance. runInBackground hands work to the pool, which reuses idle threads
 * and starts new ones when none is free.
 */
package com.obraren.tool.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 主线程与后台线程调度
 */
public class ThreadUtils2 {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        MAIN_HANDLER.removeCallbacks(runnable);
    }

    /**
     * 在主线程执行，已在主线程时立即执行
     */
    public static void runInUiThread(Runnable runnable) {
        // A thread without a Looper has myLooper null, so it takes the post path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    public static void runInBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }
}
