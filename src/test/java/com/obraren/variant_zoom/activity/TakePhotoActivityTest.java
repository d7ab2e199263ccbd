/*
 * Robolectric tests of the camera page, opened through its ARouter path. The preview's camera is
 * pulled from CameraPreview by reflection and inspected through Robolectric's ShadowCamera. The
 * tests check that a locked photo can be recognised, that unlocking restarts the preview and that
 * a recognise tap before any photo is ignored. They also check that only an accelerometer move
 * above the threshold asks the camera to focus.
 */
package com.obraren.variant_zoom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.edmodo.cropper.CropImageView;
import com.obraren.variant_zoom.R;
import com.obraren.variant_zoom.view.CameraPreview;
import com.xmbranch.magnify.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class TakePhotoActivityTest {
    private final AppHost host = new AppHost();

    private TakePhotoActivity open() {
        host.launchToMain();
        // settle lets the navigation start the activity before top() reads it.
        ARouter.getInstance().build("/variant_zoom/TakePhotoActivity").navigation();
        host.settle();
        return (TakePhotoActivity) host.top();
    }

    private static ShadowCamera camera(TakePhotoActivity activity) throws ReflectiveOperationException {
        java.lang.reflect.Field field = CameraPreview.class.getDeclaredField("camera");
        field.setAccessible(true);
        // Shadow.extract gives Robolectric's view of the real Camera, which records preview and
        // focus calls.
        return Shadow.extract((Camera) field.get(activity.findViewById(R.id.cameraPreview)));
    }

    @Test
    public void aLockedPhotoIsSavedOpenedForTextSelectionAndRecognised() {
        TakePhotoActivity activity = open();
        java.io.File tessdata = new java.io.File(activity.getExternalFilesDir(null), "tessdata/chi_sim.traineddata");
        // Recognition needs the Chinese trained data copied out first, so the test waits until
        // that file passes 2,000,000 bytes.
        host.waitUntil(() -> tessdata.length() > 2_000_000);
        host.tap("锁定");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_recognize).getVisibility());
        assertEquals("解锁", activity.<android.widget.TextView>findViewById(R.id.tv_lock).getText().toString());

        host.tap("文字识别");
        TextIdentifierSelectActivity selection = (TextIdentifierSelectActivity) host.top();
        assertTrue(selection.mUriStr, selection.mUriStr.startsWith("content://media/"));
        // The cropped width must be 640 within a tolerance of 130, so anything from 510 to 770
        // passes.
        assertEquals(640, selection.<CropImageView>findViewById(R.id.iv_crop).getCroppedImage().getWidth(), 130);

        // the camera's page of text, taken upside down and turned by the app, is read
        host.tap("tv_identify");
        android.widget.TextView result = host.top().findViewById(R.id.tv_result);
        // The result arrives later, so the test polls until the text view is non-empty.
        host.waitUntil(() -> result.getText().length() > 0);
        // Whitespace the recogniser puts between characters is stripped before comparing.
        assertEquals("放大镜文字", result.getText().toString().replaceAll("\\s", ""));
    }

    @Test
    public void recognizeTappedBeforeThePictureArrivesDoesNothing() {
        TakePhotoActivity activity = open();
        // Lock and recognise are clicked at once, before any picture can arrive; the page must
        // neither crash nor close.
        activity.findViewById(R.id.ll_lock).performClick();
        activity.findViewById(R.id.ll_recognize).performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unlockRestartsThePreview() throws Exception {
        TakePhotoActivity activity = open();
        host.tap("锁定");
        // Locking stops the preview; unlocking starts it again and hides the recognise row.
        assertFalse(camera(activity).isPreviewing());
        host.tap("解锁");
        assertTrue(camera(activity).isPreviewing());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_recognize).getVisibility());
    }

    @Test
    public void aMoveOfMoreThan08OnAnAxisAsksForFocus() throws Exception {
        TakePhotoActivity activity = open();
        Sensor accelerometer = activity.getSystemService(SensorManager.class).getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Between neighbouring readings each axis changes by at most 0.5, under the 0.8 threshold.
        float[][] readings = {{0f, 9.5f, 0f}, {0.5f, 9.5f, 0f}, {0.5f, 9f, 0.5f}};
        for (float[] values : readings) {
            activity.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(values).build());
        }
        // changes of 0.5 on an axis are no move
        assertFalse(camera(activity).hasRequestedAutoFocus());
        // From the previous reading y drops by 1.0, above 0.8, so focus is requested.
        activity.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{0.5f, 8f, 0.5f}).build());
        assertTrue(camera(activity).hasRequestedAutoFocus());
    }
}
