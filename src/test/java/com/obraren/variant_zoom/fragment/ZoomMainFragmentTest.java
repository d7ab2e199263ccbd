/*
 * Checks the home tab of the main page. Each entry opens its screen with the extras of its route,
 * and a tabId in a new intent selects a pager page. The language data asset is copied byte for
 * byte to the external files folder.
 */
package com.obraren.variant_zoom.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.obraren.variant_zoom.activity.CollectionActivity;
import com.obraren.variant_zoom.activity.ImageZoomActivity;
import com.obraren.variant_zoom.activity.ZoomCameraActivity;
import com.obraren.zoom.module.main.MainActivity;
import com.xmbranch.magnify.host.AppHost;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZoomMainFragmentTest {
    private final AppHost host = new AppHost();

    @Test
    public void eachHomeEntryOpensItsScreenWithTheExtrasOfItsRoute() {
        host.launchToMain();
        host.tap("ll_zoom");
        assertTrue(host.top() instanceof ZoomCameraActivity);
        host.back();
        host.tap("ll_zoom_image");
        // ll_zoom_image and ll_text both open ImageZoomActivity, told apart by isFromZoomMain:
        // false from the first, true from the second.
        assertFalse(((ImageZoomActivity) host.top()).isFromZoomMain);
        host.back();
        host.tap("ll_text");
        assertTrue(((ImageZoomActivity) host.top()).isFromZoomMain);
        host.back();
        host.tap("ll_collect");
        assertTrue(host.top() instanceof CollectionActivity);
    }

    @Test
    public void aTabIdInANewIntentSelectsThatTab() {
        MainActivity main = (MainActivity) host.launchToMain();
        // tabId 3 must select pager index 1, so the id is not the page position.
        host.newIntent(new Intent(main, MainActivity.class).putExtra("tabId", 3));
        assertEquals(1, main.<ViewPager>findViewById(com.xmbranch.magnify.R.id.view_pager).getCurrentItem());
    }

    @Test
    public void theTessdataAssetIsCopiedToTheExternalFilesFolder() throws Exception {
        Activity main = host.launchToMain();
        File copy = new File(main.getExternalFilesDir(null), "tessdata/chi_sim.traineddata");
        byte[] asset;
        try (InputStream in = main.getAssets().open("tessdata/chi_sim.traineddata")) {
            asset = in.readAllBytes();
        }
        // Polls at most 100 times 50 ms, 5 s in all, until the copy exists and is at least as long
        // as the asset, then compares every byte.
        for (int i = 0; i < 100 && (!copy.exists() || copy.length() < asset.length); i++) {
            Thread.sleep(50);
        }
        assertArrayEquals(asset, Files.readAllBytes(copy.toPath()));
    }
}
