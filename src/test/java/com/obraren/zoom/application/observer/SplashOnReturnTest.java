/*
 * Checks the splash ad shown when the app comes back from the background. After ten minutes away
 * the launch-ad page is started and, with no ad arriving, closes back onto the main page. After
 * nine minutes nothing is started, so the limit lies above nine minutes and at most ten.
 */
package com.obraren.zoom.application.observer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obraren.zoom.module.launch.LaunchAdActivity;
import com.obraren.zoom.module.main.MainActivity;
import com.xmbranch.magnify.host.AppHost;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashOnReturnTest {
    private final AppHost host = new AppHost();

    @Test
    public void aReturnAfterTenMinutesShowsTheSplashAdPageWhichClosesWhenNoAdComes() {
        host.launchToMain();
        host.toBackground();
        // waitFor moves the main looper clock forward, so ten minutes pass without any real
        // waiting.
        host.waitFor(Duration.ofMinutes(10));
        host.toForeground();
        assertTrue(host.startedActivities().contains(LaunchAdActivity.class));
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void aShorterAbsenceShowsNothing() {
        host.launchToMain();
        host.toBackground();
        host.waitFor(Duration.ofMinutes(9));
        host.toForeground();
        assertFalse(host.startedActivities().contains(LaunchAdActivity.class));
    }
}
