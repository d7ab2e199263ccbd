/*
 * Starts the infoc SDK against a reporting server on this machine, reports one zoom_action event,
 * then waits up to 20 seconds and prints each packet the server received as hex. The test asserts
 * nothing, so an empty wait simply prints nothing.
 */
package com.xmbranch.magnify.host;

import android.app.Application;
import android.content.ContentValues;

import com.cm.base.infoc.model.CommonInfoParams;
import com.cm.base.infoc.server.InfocReportServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.InfocSdk;

/**
 * The README's example of the infoc library: a caller inits it and reports an event of the table
 * zoom_action (assets/kfmt.dat); the stand-in reporting server on this machine receives it.
 */
@RunWith(RobolectricTestRunner.class)
public class InfocExample {

    @Test
    public void example() throws Exception {
        new AppHost();
        // Port 0 lets the server pick any free port, and the try block closes it when the test
        // ends.
        try (InfocReportServer server = new InfocReportServer(0)) {
            // The uploader reads this property for its server, so it must be set before init.
            System.setProperty("infoc.server", server.address());
            Application app = RuntimeEnvironment.getApplication();

            InfocSdk.init(app, "zoom_public", new ContentValues(), 1, new CommonInfoParams(app));
            ContentValues values = new ContentValues();
            values.put("action", "open_camera");
            values.put("value", 1);
            // The third argument is the urgent flag, which sends the report at once instead of
            // batching it.
            InfocSdk.report("zoom_action", values, true);

            long end = System.currentTimeMillis() + 20_000;
            while (server.packets().isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            for (byte[] packet : server.packets()) {
                StringBuilder hex = new StringBuilder();
                for (byte b : packet) {
                    // %02x on a byte prints it as unsigned two-digit hex, for example -1 becomes
                    // "ff".
                    hex.append(String.format("%02x", b));
                }
                System.out.println("the reporting server received " + packet.length + " bytes: " + hex);
            }
        }
    }
}
