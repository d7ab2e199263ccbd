/*
 * Opens the about page from the "我的" (mine) tab. It checks the app name and version text, the
 * countdown toasts from tapping the version, and that the protocol and privacy links leave the app
 * as view intents.
 */
package com.obraren.zoom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.obraren.zoom.R;
import com.xmbranch.magnify.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    private final AppHost host = new AppHost();

    private AboutUsActivity open() {
        host.launchToMain();
        host.tap("我的");
        host.tap("tv_about_us");
        return (AboutUsActivity) host.top();
    }

    @Test
    public void showsNameAndVersionAndCountsTheVersionTapsDown() {
        AboutUsActivity activity = open();
        assertEquals("放大镜", activity.<TextView>findViewById(R.id.tv_app_name).getText().toString());
        assertEquals("V1.0.0", activity.<TextView>findViewById(R.id.tv_app_version).getText().toString());
        // The first four taps must show no toast at all.
        for (int tap = 1; tap <= 4; tap++) {
            host.tap("tv_app_version");
        }
        assertNull(ShadowToast.getLatestToast());
        // Taps five to eight each show how many taps are left: 3, 2, 1 and then 0.
        for (int left = 3; left >= 0; left--) {
            host.tap("tv_app_version");
            assertEquals("还有" + left + "次展示渠道", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void thePolicyLinksOpenTheirPages() {
        open();
        host.tap("tv_protocol");
        host.tap("tv_privacy");
        // No activity of the app handles either link, so AppHost records both as external requests
        // in tap order.
        assertEquals(2, host.externalRequests().size());
        assertEquals(Intent.ACTION_VIEW, host.externalRequests().get(0).getAction());
        // The first request, from tv_protocol, must carry "policy" in its data, and the second,
        // from tv_privacy, must carry "agreement".
        assertTrue(host.externalRequests().get(0).getDataString().contains("policy"));
        assertTrue(host.externalRequests().get(1).getDataString().contains("agreement"));
    }
}
