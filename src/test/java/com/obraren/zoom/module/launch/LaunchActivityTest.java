/*
 * Checks the privacy-terms dialog on the launch page and how long its splash lasts.
 */
package com.obraren.zoom.module.launch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obraren.zoom.module.main.MainActivity;
import com.xmbranch.magnify.host.AppHost;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    private final AppHost host = new AppHost();

    @Test
    public void decliningThePrivacyTermsClosesTheLaunchPageAndAsksAgainNextTime() {
        host.launch();
        host.tap("不同意");
        // Declining finishes the only screen, so AppHost's stack is empty and top is null. The
        // next launch asks again because no answer was kept.
        assertNull(host.top());
        host.launch();
        assertNotNull(host.find("同意"));
    }

    @Test
    public void withTheTermsAgreedAndStorageDeniedTheSplashEndsByItsTimeout() {
        host.launch();
        host.tap("同意");
        host.answerPermissions(false);
        // the ad stand-in failed before the splash asked to show it: the failed show opened the main page
        assertTrue(host.top() instanceof MainActivity);

        host.launch();
        // no question this time: the answer and the denial are remembered, and the show waits for the ad
        assertTrue(host.top() instanceof LaunchActivity);
        assertNull(host.find("同意"));
        // The splash ends between 14 and 15 seconds after the relaunch: it is still open at 14 s
        // and the main page is on top one second later.
        host.waitFor(Duration.ofSeconds(14));
        assertFalse(host.top() instanceof MainActivity);
        host.waitFor(Duration.ofSeconds(1));
        assertTrue(host.top() instanceof MainActivity);
    }
}
