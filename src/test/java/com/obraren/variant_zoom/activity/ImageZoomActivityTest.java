/*
 * Robolectric tests of the zoom page reached from the main screen. AppHost records the external
 * picker request and answers it with the sample picture copied to the cache dir. Tests check the
 * resize from the zoom bar and the brightened copy with its per-channel offset. They also check
 * the cancel and no-picture toasts, the hand-off of the picked URI to text selection, and that an
 * earlier storage denial does not block the picker. The magnifier toggle is read from a private
 * field by reflection.
 */
package com.obraren.variant_zoom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.obraren.variant_zoom.R;
import com.tools.base.view.MagnifierLayout;
import com.xmbranch.magnify.host.AppHost;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageZoomActivityTest {
    private final AppHost host = new AppHost();

    /** The picture the user picks: the test's sample picture, stored where the device keeps it. */
    private Intent picked(Activity activity) throws Exception {
        // REPLACE_EXISTING lets picked run more than once on the same file.
        File file = new File(activity.getExternalCacheDir(), "picked.png");
        try (InputStream in = getClass().getResourceAsStream("/chinese_text.png")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The picture travels as a file URI in the data field, as a picker result carries it.
        return new Intent().setData(Uri.fromFile(file));
    }

    private ImageZoomActivity open(String entry) {
        host.launchToMain();
        host.tap(entry);
        return (ImageZoomActivity) host.top();
    }

    private static boolean magnifying(MagnifierLayout layout) throws ReflectiveOperationException {
        // getDeclaredField finds only fields MagnifierLayout itself declares; a renamed field
        // makes this throw NoSuchFieldException.
        java.lang.reflect.Field field = MagnifierLayout.class.getDeclaredField("magnifying");
        field.setAccessible(true);
        return field.getBoolean(layout);
    }

    @Test
    public void aPickedPictureIsShownResizedAndBrightened() throws Exception {
        ImageZoomActivity activity = open("ll_zoom_image");
        // The entry first asks for a picture with ACTION_GET_CONTENT, so that request is the first
        // one recorded.
        assertEquals(Intent.ACTION_GET_CONTENT, host.externalRequests().get(0).getAction());
        host.answerExternal(Activity.RESULT_OK, picked(activity));
        ImageView image = activity.findViewById(R.id.iv_select);
        assertNotNull("the picture is shown", image.getDrawable());
        // This is the width before any zoom; the sizes below are measured from it.
        int width = image.getWidth();

        activity.<SeekBar>findViewById(R.id.sb_zoom).setProgress(30);
        // Progress 30 adds 300 px, ten per step, and the height keeps a 4:3 ratio: a 600 px start
        // gives 900 wide and 1200 high, with integer division truncating any remainder.
        assertEquals(width + 300, image.getLayoutParams().width);
        assertEquals((width + 300) * 4 / 3, image.getLayoutParams().height);

        host.tap("tv_brightness");
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.ll_brightness).getVisibility());
        activity.<SeekBar>findViewById(R.id.sb_brightness).setProgress(177);
        // the brightened copy is drawn into a bitmap of its own; the decoded picture stays untouched
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        Bitmap source = android.graphics.BitmapFactory.decodeFile(new File(activity.getExternalCacheDir(), "picked.png").getPath());
        // The brightened copy keeps the source picture's width.
        assertEquals(source.getWidth(), shown.getWidth());
        activity.<SeekBar>findViewById(R.id.sb_brightness).setProgress(100);
        // At 100 the offset is 0, yet the drawable keeps the same bitmap object rather than
        // getting a new one.
        assertSame(shown, ((BitmapDrawable) image.getDrawable()).getBitmap());
        // at 0 the offset is -100 on each colour: the white background turns grey
        activity.<SeekBar>findViewById(R.id.sb_brightness).setProgress(0);
        assertEquals(android.graphics.Color.WHITE, source.getPixel(5, 5));
        // White's 255 minus 100 is 155, 0x9b, on each colour channel, and alpha stays opaque.
        assertEquals(0xff9b9b9b, shown.getPixel(5, 5));
        // Tapping iv_brightness brings the settings row back into view.
        host.tap("iv_brightness");
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.ll_setting).getVisibility());
    }

    @Test
    public void storageGrantedSinceAnEarlierDenialOpensThePicker() {
        host.launchToMain();
        // Setting false marks storage as asked before, the path taken after an earlier denial;
        // with permission granted the picker must still open.
        com.obraren.tool.utils.SpUtils.putBoolean("IS_FIRST_REQUEST_STORAGE", false);
        host.tap("ll_zoom_image");
        assertTrue(host.top() instanceof ImageZoomActivity);
        assertEquals(Intent.ACTION_GET_CONTENT, host.externalRequests().get(0).getAction());
    }

    @Test
    public void noPictureChosenClosesThePage() {
        open("ll_zoom_image");
        // A cancel with no data toasts and closes the page.
        host.answerExternal(Activity.RESULT_CANCELED, null);
        assertEquals("请选择需要放大的图片", ShadowToast.getTextOfLatestToast());
        assertFalse(host.top() instanceof ImageZoomActivity);
    }

    @Test
    public void theTextEntryForwardsThePickedPictureToTheTextSelection() throws Exception {
        // ll_text opens the same page, but its picked picture goes straight on to text selection.
        ImageZoomActivity activity = open("ll_text");
        Intent data = picked(activity);
        host.answerExternal(Activity.RESULT_OK, data);
        assertTrue(host.top() instanceof TextIdentifierSelectActivity);
        // The URI passes through as the same string.
        assertEquals(data.getData().toString(), ((TextIdentifierSelectActivity) host.top()).mUriStr);
    }

    @Test
    public void recognizeWithoutAPictureOnlyToasts() {
        open("ll_zoom_image");
        // With nothing picked, recognise only toasts and the page stays open.
        host.tap("tv_recognize");
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof ImageZoomActivity);
    }

    @Test
    public void theZoomTextTurnsTheLocalMagnifierOnAndOff() throws Exception {
        ImageZoomActivity activity = open("ll_zoom_image");
        MagnifierLayout layout = activity.findViewById(R.id.ll_zoom);
        host.tap("tv_zoom");
        // Each tap on tv_zoom flips the magnifier.
        assertTrue(magnifying(layout));
        host.tap("tv_zoom");
        assertFalse(magnifying(layout));
    }
}
