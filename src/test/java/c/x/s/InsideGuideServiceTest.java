package c.x.s;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import c.x.s.ig.InsideGuideInstallActivity;

import com.obraren.sceneadsdk.base.services.IModuleInsideGuideService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDetail;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDownloadListener;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideError;
import com.obraren.sceneadsdk.server.AdServer;
import com.xmbranch.magnify.host.AppHost;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InsideGuideServiceTest {
    private static final byte[] APK = "PK\u0003\u0004 reader app".getBytes();
    private static final String GUIDE = "{\"enabled\":true,\"maxShowCount\":3,\"minIntervalSeconds\":60,"
            + "\"useGuideInstall\":true,\"source\":\"zoom\",\"guideList\":[%s]}";
    private static final String READER = "{\"packageName\":\"com.example.reader\",\"url\":\"{server}/files/%s\","
            + "\"bannerUrl\":\"{server}/files/banner.png\",\"dataId\":\"d1\",\"adId\":\"a1\"}";

    private final AppHost host = new AppHost();
    private final List<String> events = new ArrayList<>();
    private AdServer server;

    /**
     * The ad server with this config; a caller of the module takes it from the SDK's registry on the
     * main page. The module asks for its config when an app is installed on the device (and when a
     * page of the app starts, where its hidden keys can throw: see below).
     */
    private IModuleInsideGuideService start(String config) throws Exception {
        server = new AdServer(config);
        server.put("/files/reader.apk", APK);
        System.setProperty("scenead.server", server.address());
        host.launchToMain();
        IModuleInsideGuideService service = ModuleService.getService(IModuleInsideGuideService.class);
        service.setDownloadListener(new InsideGuideDownloadListener() {
            @Override
            public void downloading(InsideGuideDetail detail, float percent) {
            }

            @Override
            public void downloadFinish(InsideGuideDetail detail) {
                events.add("finish " + detail.getPackageName());
            }

            @Override
            public void downloadNeed(InsideGuideDetail detail, InsideGuideError error) {
                events.add("need " + detail.getPackageName() + " " + error.getCode());
            }
        });
        host.top().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.other")));
        host.settle();
        return service;
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void theServiceDownloadsTheGuidedAppOfTheServersConfig() throws Exception {
        IModuleInsideGuideService service = start(String.format(GUIDE, String.format(READER, "reader.apk")));
        host.waitUntil(() -> events.contains("finish com.example.reader"));
        InsideGuideDetail detail = service.check();
        assertEquals("com.example.reader", service.guideList().get(0).getPackageName());
        assertArrayEquals(APK, Files.readAllBytes(new File(detail.getLocalPath()).toPath()));
        // From here the manager would open the install page when the app goes to the background,
        // and ask for its config again when a page starts. Both ways read the show count and time
        // that AdPrefs keeps under hidden keys: with the strings not decoded they share one slot with
        // the banner address just stored, and that read throws ClassCastException.
    }

    @Test
    public void theInstallPageCountsDownToItsCloseButton() throws Exception {
        server = new AdServer("{}");
        host.launchToMain();
        InsideGuideInstallActivity.guideInstallApp(host.top(), "/sdcard/reader.apk", "zoom");
        host.settle();
        InsideGuideInstallActivity page = (InsideGuideInstallActivity) host.top();
        // the seconds left, truncated: just under 3 s shows 2
        assertEquals("2", page.<TextView>findViewById(com.x.s.ig.R.id.countTimer_tv).getText().toString());
        host.waitFor(java.time.Duration.ofSeconds(3));
        assertEquals(android.view.View.VISIBLE, page.findViewById(com.x.s.ig.R.id.close_iv).getVisibility());
        host.tap("close_iv");
        assertTrue(page.isFinishing());
        // The page keeps the APK's path and the guide key as two extras whose names are hidden
        // strings; not decoded, both names are the same, so the path is the guide key ("zoom") and
        // the install tap has no APK to hand to the installer.
    }

    @Test
    public void aConfigWithoutGuidesDownloadsNothing() throws Exception {
        IModuleInsideGuideService service = start(String.format(GUIDE, ""));
        host.waitFor(java.time.Duration.ofSeconds(2));
        assertNull(service.check());
        assertTrue(service.guideList().isEmpty());
        // with no guided app chosen there is nothing to install
        service.install("zoom");
        assertTrue(events.isEmpty());
    }

    @Test
    public void aFailedDownloadAsksForTheAppToBeDownloadedAgain() throws Exception {
        start(String.format(GUIDE, String.format(READER, "missing.apk")));
        host.waitUntil(() -> events.contains("need com.example.reader 1"));
    }
}
