/*
 * Tests the infoc SDK against InfocReportServer. An urgent report is uploaded as a packet with a
 * checked header, a closed upload mode drops reports, a failed upload is cached in the "urgent"
 * box until the next cache check, and non-urgent reports after the first go into the "batch" box.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;

import com.cm.base.infoc.base.InfocCacheReporter;
import com.cm.base.infoc.model.CommonInfoParams;
import com.cm.base.infoc.model.UploadMode;
import com.cm.base.infoc.server.InfocReportServer;
import com.xmbranch.magnify.host.AppHost;

import java.io.File;
import java.util.Arrays;
import java.util.zip.CRC32;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfocSdkTest {
    /**
     * JUnit makes a new test object for each test, so each test gets its own AppHost.
     */
    private final AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();
    private InfocReportServer server;

    /**
     * Every test calls this first: it starts a fresh server on a free port and points infoc.server
     * at it before InfocSdk.init reads it.
     */
    private void init() throws Exception {
        server = new InfocReportServer(0);
        System.setProperty("infoc.server", server.address());
        InfocSdk.init(app, "zoom_public", new ContentValues(), 1, new CommonInfoParams(app));
    }

    @After
    public void stopServer() throws Exception {
        // server is set only by init, so each test must call init before it ends.
        server.close();
    }

    private static ContentValues action(String action) {
        ContentValues values = new ContentValues();
        values.put("action", action);
        values.put("value", 7);
        return values;
    }

    /** The event's string as the packet carries it: a little-endian short length, then UTF-8 XOR 0x88. */
    private static byte[] encoded(String text) {
        byte[] bytes = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] out = new byte[bytes.length + 2];
        // Only the low byte of the length is written and out[1] stays 0, so this matches the
        // little-endian length only for strings under 256 bytes. For example, "sent" gives 04 00
        // followed by four XORed bytes.
        out[0] = (byte) bytes.length;
        for (int i = 0; i < bytes.length; i++) {
            out[i + 2] = (byte) (bytes[i] ^ 0x88);
        }
        return out;
    }

    private static boolean contains(byte[] packet, byte[] part) {
        // Tries every offset in turn; packets are small enough for a plain scan.
        for (int i = 0; i + part.length <= packet.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(packet, i, i + part.length), part)) {
                return true;
            }
        }
        return false;
    }

    private File[] cached(String box) {
        File[] files = FileUtils2.getCacheFile(app, box).listFiles();
        // listFiles gives null when the box's folder does not exist yet, which counts as no cached
        // files.
        return files == null ? new File[0] : files;
    }

    @Test
    public void anUrgentReportIsSerializedAndUploadedToTheServer() throws Exception {
        init();
        InfocSdk.report("zoom_action", action("open_camera"), true);
        host.waitUntil(() -> server.packets().size() == 1);
        byte[] packet = server.packets().get(0);
        // table length, version 1, table id (the packet type given to init), head length 2, CRC of the rest
        assertEquals(packet.length, (packet[0] & 0xff) | (packet[1] & 0xff) << 8);
        assertEquals(1, packet[2]);
        assertArrayEquals(ByteUtils.intToBytes(1), Arrays.copyOfRange(packet, 3, 7));
        CRC32 crc = new CRC32();
        // The CRC covers everything from offset 13 to the end and is stored in bytes 9 to 12.
        crc.update(packet, 13, packet.length - 13);
        assertArrayEquals(ByteUtils.intToBytes((int) crc.getValue()), Arrays.copyOfRange(packet, 9, 13));
        assertTrue(contains(packet, encoded("open_camera")));
        // The package name comes in with the common parameters given to init.
        assertTrue(contains(packet, encoded(app.getPackageName())));
    }

    @Test
    public void aClosedUploadDropsReports() throws Exception {
        init();
        // With uploads closed, the report is neither sent nor cached; the final checks show only
        // "sent" arrived and the urgent box is empty.
        InfocCacheReporter.getInstance().uploadMode = UploadMode.CLOSED;
        InfocSdk.report("zoom_action", action("dropped"), true);
        InfocCacheReporter.getInstance().uploadMode = UploadMode.OPEN;
        InfocSdk.report("zoom_action", action("sent"), true);
        host.waitUntil(() -> server.packets().size() == 1);
        assertTrue(contains(server.packets().get(0), encoded("sent")));
        assertEquals(0, cached("urgent").length);
    }

    @Test
    public void aFailedUploadIsCachedAndSentWithTheNextCacheCheck() throws Exception {
        init();
        // With the server closed, the upload fails and the report is written to the "urgent" box.
        server.close();
        InfocSdk.report("zoom_action", action("offline"), true);
        host.waitUntil(() -> cached("urgent").length == 1);

        // The new server has another port, so the property must be set again before the cache is
        // sent.
        server = new InfocReportServer(0);
        System.setProperty("infoc.server", server.address());
        // The empty callback just starts the cache check. The test waits for the packet and then
        // for the cached file to be removed.
        InfocCacheReporter.getInstance().reportCacheData(() -> { });
        host.waitUntil(() -> server.packets().stream().anyMatch(p -> contains(p, encoded("offline"))));
        host.waitUntil(() -> cached("urgent").length == 0);
    }

    @Test
    public void reportsThatAreNotUrgentWaitInTheBatchAfterTheFirstFlush() throws Exception {
        init();
        // The first non-urgent report is sent at once, giving packet 1; "second" then waits in the
        // batch while "urgent" goes alone as packet 2.
        InfocSdk.report("zoom_action", action("first"), false);
        host.waitUntil(() -> server.packets().size() == 1);
        InfocSdk.report("zoom_action", action("second"), false);
        InfocSdk.report("zoom_action", action("urgent"), true);
        host.waitUntil(() -> server.packets().size() == 2);
        assertTrue(contains(server.packets().get(1), encoded("urgent")));
        assertEquals(1, cached("batch").length);
    }
}
