/*
 * Follows a first start from the launcher. The launch page comes first. After agreeing to the
 * terms and granting storage, the main page is on top with the title "首页" (home) and a "我的" (mine)
 * text showing.
 */
package com.xmbranch.magnify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obraren.zoom.module.launch.LaunchActivity;
import com.obraren.zoom.module.main.MainActivity;
import com.xmbranch.magnify.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsThroughTheSplashToTheMainTabs() {
        AppHost host = new AppHost();
        assertTrue(host.launch() instanceof LaunchActivity);
        host.tap("同意");
        host.answerPermissions(true);
        // describe() is the failure message, so a wrong screen is reported together with what it
        // shows.
        assertTrue(host.describe(), host.top() instanceof MainActivity);
        MainActivity main = (MainActivity) host.top();
        assertEquals("首页", main.getTitle());
        assertTrue(host.describe().contains("我的"));
    }
}
