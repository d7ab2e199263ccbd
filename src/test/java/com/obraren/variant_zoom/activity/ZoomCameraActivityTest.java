/*
 * Checks the magnifier camera page through AppHost, which supplies a back and a front camera with
 * an exposure range of -12..12 and 4x digital zoom. openGranted opens the page from the home
 * entry, grants every permission it asks for, then lets a second of clock pass so the camera can
 * bind. camera reads the page's private Camera by reflection. The tests cover the seek bars
 * driving zoom and exposure, switching lens, keeping the zoom, and handing the preview picture to
 * text recognition. They also cover the toasts and closing for denied, interrupted or not-held
 * permissions.
 */
package com.obraren.variant_zoom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.SeekBar;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;

import com.obraren.tool.utils.SpUtils;
import com.obraren.variant_zoom.R;
import com.xmbranch.magnify.host.AppHost;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZoomCameraActivityTest {
    private final AppHost host = new AppHost();

    private ZoomCameraActivity openGranted() {
        host.launchToMain();
        host.tap("ll_zoom");
        // A single true answers every permission the page asks for.
        host.answerPermissions(true);
        host.waitFor(Duration.ofSeconds(1));
        return (ZoomCameraActivity) host.top();
    }

    private Camera camera(ZoomCameraActivity activity) throws ReflectiveOperationException {
        // The page keeps its Camera in a private field. Reading it by reflection gives the test
        // the camera that is bound at that moment.
        java.lang.reflect.Field field = ZoomCameraActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(activity);
    }

    @Test
    public void withBothPermissionsTheBackCameraIsBoundAndTheSeekBarsDriveItsZoomAndExposure() throws Exception {
        ZoomCameraActivity activity = openGranted();
        Camera camera = camera(activity);
        assertEquals(CameraSelector.LENS_FACING_BACK, camera.getCameraInfo().getLensFacing());
        SeekBar zoom = activity.findViewById(R.id.sb_zoom);
        SeekBar brightness = activity.findViewById(R.id.sb_brightness);
        // the exposure range -12..12 becomes 0..24, index 0 the middle
        assertEquals(24, brightness.getMax());
        assertEquals(12, brightness.getProgress());

        zoom.setProgress(50);
        // The exposure index is the progress minus 12, so progress 18 gives index 6, as asserted
        // below. Progress 50 on the zoom bar is expected to give linear zoom 0.5.
        brightness.setProgress(18);
        host.settle();
        assertEquals(0.5f, camera.getCameraInfo().getZoomState().getValue().getLinearZoom(), 0.001f);
        assertEquals(6, camera.getCameraInfo().getExposureState().getExposureCompensationIndex());

        host.tap("ll_change_camera");
        host.waitFor(Duration.ofSeconds(1));
        // The field is read again because switching lens binds a new Camera.
        assertEquals(CameraSelector.LENS_FACING_FRONT, camera(activity).getCameraInfo().getLensFacing());

        // the zoom level is kept for the next visit
        host.back();
        // Back closes the page. Reopening it must bring the zoom bar back to 50 from what the page
        // saved.
        host.tap("ll_zoom");
        host.waitFor(Duration.ofSeconds(1));
        assertEquals(50, host.top().<SeekBar>findViewById(R.id.sb_zoom).getProgress());
    }

    @Test
    public void textRecognitionTakesThePreviewsPictureToTheSelectionPage() throws Exception {
        ZoomCameraActivity activity = openGranted();
        android.view.View finder = activity.findViewById(R.id.viewFinder);
        // The button is found by its label text, which means text recognition.
        host.tap("文字识别");
        TextIdentifierSelectActivity selection = (TextIdentifierSelectActivity) host.top();
        android.graphics.Bitmap picture;
        // mUriStr on the selection page points at the picture taken from the preview. It is
        // decoded here so its size and pixels can be checked.
        try (java.io.InputStream in = selection.getContentResolver().openInputStream(android.net.Uri.parse(selection.mUriStr))) {
            picture = android.graphics.BitmapFactory.decodeStream(in);
        }
        // The picture must have the finder's size in pixels.
        assertEquals(finder.getWidth(), picture.getWidth());
        assertEquals(finder.getHeight(), picture.getHeight());
        // the camera's page of text fills the finder about its centre, where a stroke of 镜 runs
        // down; its margin is white
        int x = picture.getWidth() / 2;
        int y = picture.getHeight() / 2;
        // The pixel's hex value is the failure message, so a wrong colour can be read from the
        // report.
        assertTrue(Integer.toHexString(picture.getPixel(x + 1, y)), android.graphics.Color.red(picture.getPixel(x + 1, y)) < 100);
        assertTrue(Integer.toHexString(picture.getPixel(2, 2)), android.graphics.Color.red(picture.getPixel(2, 2)) > 200);
    }

    @Test
    public void deniedCameraToastsAndRemembersThatItWasAsked() {
        host.launchToMain();
        host.tap("ll_zoom");
        // There is one answer per permission asked: the first is denied and the second granted.
        host.answerPermissions(false, true);
        assertEquals("同意相机权限后才能使用该功能", ShadowToast.getTextOfLatestToast());
        // The flag reads true when it was never set, so false shows the page wrote it after
        // asking.
        assertFalse(SpUtils.getBoolean("IS_FIRST_REQUEST_CAMERA", true));
        // The page stays open after the denial toast.
        assertTrue(host.top() instanceof ZoomCameraActivity);
    }

    @Test
    public void deniedStorageToastsAndTheImagePageThenStopsAsking() {
        host.launch();
        host.tap("同意");
        // Storage is denied on the launch page, so it is not held when the camera page asks again.
        host.answerPermissions(false);
        host.tap("ll_zoom");
        // The first permission is granted and the second denied, so only the storage toast is
        // expected.
        host.answerPermissions(true, false);
        assertEquals("同意存储权限后才能使用该功能", ShadowToast.getTextOfLatestToast());
        host.back();
        // one store: the storage flag written here is the one the image page reads
        host.tap("ll_zoom_image");
        assertEquals("请到设置页打开存储权限", ShadowToast.getTextOfLatestToast());
        assertFalse(host.top() instanceof ImageZoomActivity);
    }

    @Test
    public void anInterruptedPermissionRequestClosesThePage() {
        host.launchToMain();
        host.tap("ll_zoom");
        ZoomCameraActivity activity = (ZoomCameraActivity) host.top();
        // an interrupted request comes back with no results
        activity.onRequestPermissionsResult(10, new String[0], new int[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAnswerOfGrantedForPermissionsNotHeldClosesThePage() {
        host.launch();
        host.tap("同意");
        host.answerPermissions(false);
        host.tap("ll_zoom");
        ZoomCameraActivity activity = (ZoomCameraActivity) host.top();
        // These results claim both permissions were granted, but the app holds neither. Storage
        // was denied at launch and camera was never granted through AppHost, so the page is
        // expected to close.
        activity.onRequestPermissionsResult(10,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.isFinishing());
    }
}
