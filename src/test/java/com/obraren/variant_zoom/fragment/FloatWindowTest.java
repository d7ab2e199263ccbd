/*
 * Exercises the floating magnifier button that SuspendwindowService adds as an overlay window, and
 * the screen-capture page the button opens. floatingView gets the button from the running service.
 * inWindowManager checks that the service's window manager still holds it. icon reads which
 * drawable resource the button's iv_zoom background came from, and touch sends one raw motion
 * event. The tests cover turning the switch on and off, dragging versus tapping, a refused overlay
 * permission, a remembered window shown at start, and a capture that is declined or allowed.
 */
package com.obraren.variant_zoom.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.obraren.tool.core.bus.EventBus2;
import com.obraren.tool.utils.SpUtils;
import com.obraren.variant_zoom.activity.ScreenCaptureActivity;
import com.obraren.zoom.R;
import com.obraren.zoom.service.SuspendwindowService;
import com.xmbranch.magnify.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
    private final AppHost host = new AppHost();

    private View floatingView() {
        // host.service gives null until the app has started the service.
        return SuspendwindowService.Companion.getFloatingView(host.service(SuspendwindowService.class));
    }

    private boolean inWindowManager(View view) {
        WindowManager manager = (WindowManager) host.service(SuspendwindowService.class).getSystemService(android.content.Context.WINDOW_SERVICE);
        org.robolectric.shadows.ShadowWindowManagerImpl shadow = org.robolectric.shadow.api.Shadow.extract(manager);
        // A null view counts as not shown.
        return view != null && shadow.getViews().contains(view);
    }

    private int icon(View view) {
        return shadowOf(view.findViewById(R.id.iv_zoom).getBackground()).getCreatedFromResId();
    }

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the last 0 is the meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void theSwitchShowsTheButtonWhoseClickOpensTheCaptureAndHidesIt() {
        // With overlays allowed up front, the switch shows the button without sending the user to
        // the overlay settings.
        ShadowSettings.setCanDrawOverlays(true);
        host.launchToMain();
        host.tap("switch_btn");
        View button = floatingView();
        assertTrue(inWindowManager(button));
        // The remembered flag is set while the button shows and cleared once it is hidden, as the
        // last assertions check.
        assertTrue(SpUtils.getBoolean("KEY_HAD_SHOW_FLOW_WINDOW"));

        // a drag moves the window with the finger and is no click
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getLayoutParams();
        int x = params.x;
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_MOVE, 60, 90);
        touch(button, MotionEvent.ACTION_UP, 60, 90);
        host.settle();
        // The finger moved from x 10 to x 60, so the window's x must grow by 50, and no capture
        // page may open.
        assertEquals(x + 50, ((WindowManager.LayoutParams) button.getLayoutParams()).x);
        assertFalse(host.top() instanceof ScreenCaptureActivity);

        // a tap opens the capture page and turns the icon into the close icon
        touch(button, MotionEvent.ACTION_DOWN, 60, 90);
        // A down and an up at the same point, with no move between them, counts as a tap.
        touch(button, MotionEvent.ACTION_UP, 60, 90);
        host.settle();
        assertTrue(host.top() instanceof ScreenCaptureActivity);
        assertEquals(R.drawable.icon_screen_delete, icon(button));
        // A "false" event on the hasScreenCapture channel alone turns the icon back to the zoom
        // icon.
        EventBus2.post("hasScreenCapture", "false");
        assertEquals(R.drawable.icon_screen_zoom, icon(button));

        host.back();
        host.tap("switch_btn");
        // Turning the switch off removes this same view object from the window manager.
        assertFalse(inWindowManager(button));
        assertFalse(SpUtils.getBoolean("KEY_HAD_SHOW_FLOW_WINDOW"));
    }

    @Test
    public void refusingTheOverlayTurnsTheSwitchBackOff() {
        host.launchToMain();
        host.tap("switch_btn");
        // Without the overlay allowance, the switch sends the overlay-settings intent. No activity
        // of the app handles it, so AppHost keeps it as an external request.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, host.externalRequests().get(0).getAction());
        // A cancelled result is what comes back when the user does not allow overlays.
        host.answerExternal(android.app.Activity.RESULT_CANCELED, null);
        assertFalse(((CompoundButton) host.find("switch_btn")).isChecked());
        assertNull(floatingView());
    }

    @Test
    public void aRememberedWindowShowsAtOnceWithoutAskingAgain() {
        ShadowSettings.setCanDrawOverlays(false);
        host.launch();
        // The flag is written after launch but before the terms are agreed, so the main page finds
        // it on its first start.
        SpUtils.putBoolean("KEY_HAD_SHOW_FLOW_WINDOW", true);
        host.tap("同意");
        host.answerPermissions(true);
        assertTrue(((CompoundButton) host.find("switch_btn")).isChecked());
        assertTrue(inWindowManager(floatingView()));
        // With the flag set, the window shows even though overlays are not allowed, and no
        // settings request is made.
        assertTrue(host.externalRequests().isEmpty());
    }

    @Test
    public void aDeclinedCaptureToastsClosesAndResetsTheButton() {
        ShadowSettings.setCanDrawOverlays(true);
        host.launchToMain();
        host.tap("switch_btn");
        // performClick skips the touch path and opens the capture page, which asks another app for
        // permission to capture.
        floatingView().performClick();
        host.settle();
        // A cancelled answer is the user refusing the capture in the system dialog.
        host.answerExternal(android.app.Activity.RESULT_CANCELED, null);
        assertEquals("请先同意截取屏幕权限", ShadowToast.getTextOfLatestToast());
        assertFalse(host.top() instanceof ScreenCaptureActivity);
        assertEquals(R.drawable.icon_screen_zoom, icon(floatingView()));
    }

    @Test
    public void anAllowedCaptureShowsTheScreenUnderTheMagnifier() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        host.launchToMain();
        host.tap("switch_btn");
        int[] entry = new int[2];
        // The home entry's position is taken before anything covers it, so the captured pixel
        // there can be checked later.
        host.find("ll_zoom").getLocationInWindow(entry);
        host.tap("iv_zoom");
        ScreenCaptureActivity capture = (ScreenCaptureActivity) host.top();
        // An OK answer with an intent, sent to the projection permission page, gets AppHost's
        // projection token added to it.
        host.answerExternal(android.app.Activity.RESULT_OK, new android.content.Intent());
        // One second on the clock lets the page take the capture and show it.
        host.waitFor(java.time.Duration.ofSeconds(1));

        // the main page below the see-through capture page is captured, the magnifier is on it
        android.graphics.Bitmap screen = ((android.graphics.drawable.BitmapDrawable) capture
                .<android.widget.ImageView>findViewById(com.obraren.variant_zoom.R.id.iv_screen).getDrawable()).getBitmap();
        android.util.DisplayMetrics metrics = capture.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, screen.getWidth());
        assertEquals(metrics.heightPixels, screen.getHeight());
        // The capture page is translucent and AppHost draws through it, so the captured screen
        // must show the main page's own pixel at the entry.
        assertEquals(0xFF0D6AFF, screen.getPixel(entry[0] + 4, entry[1] + 4));
        java.lang.reflect.Field magnifying = com.tools.base.view.MagnifierLayout.class.getDeclaredField("magnifying");
        magnifying.setAccessible(true);
        // The MagnifierLayout around the picture must have its private magnifying flag set.
        assertTrue(magnifying.getBoolean(capture.findViewById(com.obraren.variant_zoom.R.id.iv_screen).getParent()));
        // The projection must be stopped once the page has its picture.
        assertTrue(host.projection.stopped);

        host.tap("iv_zoom");
        // Tapping the floating button while the capture shows closes the capture page and restores
        // the zoom icon.
        assertTrue(capture.isFinishing());
        assertEquals(R.drawable.icon_screen_zoom, icon(floatingView()));
    }
}
