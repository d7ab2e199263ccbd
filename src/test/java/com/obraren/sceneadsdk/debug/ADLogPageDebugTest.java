/*
 * Opens the log debug panel on the main activity and reads its multi-choice list back from the
 * latest dialog. The test expects 14 log tags with items 0, 1 and 3 checked by default. It then
 * checks that tapping item 2 adds that tag to the stored enabled set.
 */
package com.obraren.sceneadsdk.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import com.obraren.sceneadsdk.base.log.LogConfigE;
import com.xmbranch.magnify.host.AppHost;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ADLogPageDebugTest {

    @Test
    public void thePanelShowsTheLogTagsWithTheDefaultsOnAndStoresASwitch() {
        AppHost host = new AppHost();
        new ADLogPageDebug(host.launchToMain()).showDebugPanel();
        host.settle();
        AlertDialog panel = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView tags = panel.getListView();
        assertEquals(14, tags.getCount());
        assertTrue(tags.isItemChecked(0) && tags.isItemChecked(1) && !tags.isItemChecked(2) && tags.isItemChecked(3));

        // After the click the enabled set holds the three defaults plus the tapped tag, four in
        // all; comparing as sets makes the order irrelevant.
        shadowOf(panel).clickOnItem(2);
        assertEquals(new HashSet<>(Arrays.asList(LogConfigE.USER_TAG, LogConfigE.AD_LOAD, LogConfigE.HIGH_ECPM,
                LogConfigE.AD_SOURCE)), new HashSet<>(Arrays.asList(ADLogPageDebug.getEnabledLogConfigs())));
    }
}
