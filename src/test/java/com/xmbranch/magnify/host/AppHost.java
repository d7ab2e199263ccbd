/*
 * Drives the app under Robolectric with a stack of activity controllers and a map of service
 * controllers. After every user action it runs settle, which advances the main looper and calls
 * step to start what the app asked for and drop what it finished. Intents that no app activity
 * resolves are kept as external requests for answerExternal, and permission requests wait for
 * answerPermissions. The constructor resets static state, creates the providers, and adds cameras
 * and an accelerometer, so it must run before any launch. find and describe look at the latest
 * dialog, the top screen and the service overlays.
 */
package com.xmbranch.magnify.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the part of Android's activity manager for the app under Robolectric: starts the launcher
 * activity from the manifest, then follows what the app does (activities it starts or finishes,
 * services it starts) and lets a caller act as the user (tap, back, answer a permission request or
 * an activity result). Used by the start command (AppStart) and by the tests.
 */
public class AppHost {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The head of the deque is the top screen: push adds there and peek reads it, so iteration
     * runs from the top down.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Keyed by the service's class name, so starting a service again reuses the controller already
     * created.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** Intents for activities that the app does not have (a system picker, say), by who asked. */
    private final Map<Intent, Activity> external = new java.util.LinkedHashMap<>();
    /**
     * The request last answered, so the same request is never answered twice and describe stops
     * listing it.
     */
    private ShadowActivity.PermissionsRequest answered;
    /**
     * Every activity class ever started, oldest first, including ones that have since finished.
     */
    private final List<Class<?>> started = new ArrayList<>();
    /** The app's screens are all stopped: the user is on the home screen. */
    private boolean background;
    /** The projection that the system hands out when the user allows a screen capture. */
    public final HostMediaProjection projection = new HostMediaProjection(this::drawScreen);

    /** Starts the app from the manifest's launcher intent and settles. */
    public Activity launch() {
        // The manifest's launcher intent; start resolves it to its component.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launcher);
        settle();
        return top();
    }

    public AppHost() {
        // Static state is reset first, so ARouter and the app's singletons are fresh before any
        // provider or screen runs.
        freshProcess();
        startProviders();
        // MediaProvider is registered under the media store authority, so pictures can be written
        // and read through the media store.
        org.robolectric.Robolectric.setupContentProvider(com.android.providers.media.MediaProvider.class, MediaStore.AUTHORITY);
        addCameras();
        android.hardware.SensorManager sensors = app.getSystemService(android.hardware.SensorManager.class);
        // One accelerometer is added for code that asks the sensor manager for one.
        shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
    }

    /** As Android does when it starts the app's process: creates the content providers of the manifest. */
    private void startProviders() {
        try {
            android.content.pm.PackageInfo info = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
            for (android.content.pm.ProviderInfo provider : info.providers) {
                // Acquiring a client for each manifest authority creates that provider. The client
                // is closed at once because only the creation is needed.
                app.getContentResolver().acquireContentProviderClient(provider.authority).close();
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device's cameras: a back and a front lens in the host's CameraManager. */
    private void addCameras() {
        android.hardware.camera2.CameraManager manager = app.getSystemService(android.hardware.camera2.CameraManager.class);
        // The camera ids are the loop index as text: "0" is the back lens and "1" the front.
        int[] facings = {android.hardware.camera2.CameraMetadata.LENS_FACING_BACK, android.hardware.camera2.CameraMetadata.LENS_FACING_FRONT};
        for (int i = 0; i < facings.length; i++) {
            android.hardware.camera2.CameraCharacteristics characteristics =
                    org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics();
            org.robolectric.shadows.ShadowCameraCharacteristics shadow = org.robolectric.shadow.api.Shadow.extract(characteristics);
            shadow.set(android.hardware.camera2.CameraCharacteristics.LENS_FACING, facings[i]);
            // Both lenses report sensor orientation 90 and the LIMITED hardware level.
            shadow.set(android.hardware.camera2.CameraCharacteristics.SENSOR_ORIENTATION, 90);
            shadow.set(android.hardware.camera2.CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
                    android.hardware.camera2.CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
            org.robolectric.shadows.StreamConfigurationMapBuilder streams = org.robolectric.shadows.StreamConfigurationMapBuilder.newBuilder();
            for (android.util.Size size : new android.util.Size[]{new android.util.Size(1280, 720), new android.util.Size(640, 480), new android.util.Size(320, 240)}) {
                // the HAL formats: IMPLEMENTATION_DEFINED (PRIVATE), YCbCr_420_888, BLOB (JPEG)
                streams.addOutputSize(0x22, size).addOutputSize(0x23, size).addOutputSize(0x21, size);
            }
            shadow.set(android.hardware.camera2.CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, streams.build());
            // An exposure range of -12..12 in steps of 1/6 is what the camera page turns into a
            // 0..24 seek bar.
            shadow.set(android.hardware.camera2.CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, new android.util.Range<>(-12, 12));
            shadow.set(android.hardware.camera2.CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, new android.util.Rational(1, 6));
            // The maximum digital zoom is 4. The active array matches the largest output size,
            // 1280 by 720.
            shadow.set(android.hardware.camera2.CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
            shadow.set(android.hardware.camera2.CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new android.graphics.Rect(0, 0, 1280, 720));
            shadowOf(manager).addCamera(String.valueOf(i), characteristics);
        }
    }

    /**
     * Robolectric makes a new Application for each test but keeps the classes, and so their static
     * state, from the tests before. On a device each test would start a new process: the static
     * state that the app keeps across its screens is cleared here and ARouter is set up again.
     */
    private void freshProcess() {
        try {
            // Both ARouter classes keep an init flag. These flags and the route warehouse are
            // cleared before init is called for this test's Application.
            setStatic(Class.forName("com.alibaba.android.arouter.launcher.ARouter"), "hasInit", false);
            setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
            java.lang.reflect.Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
            com.alibaba.android.arouter.launcher.ARouter.init(app);
            // The window view model's LiveData objects are singletons. They are reset so no value
            // or observer left by an earlier test's screens is delivered.
            resetLiveData(com.obraren.zoom.viewmodel.SuspendWindowViewModle.INSTANCE.getToggleLiveData());
            resetLiveData(com.obraren.zoom.viewmodel.SuspendWindowViewModle.INSTANCE.getVisibilityLiveData());
            // The EventBus2 channel map is emptied, which drops subscribers left by earlier tests.
            java.lang.reflect.Field channels = com.obraren.tool.core.bus.EventBus2.class.getDeclaredField("channels");
            channels.setAccessible(true);
            ((Map<?, ?>) channels.get(null)).clear();
            setStatic(com.cm.base.infoc.base.InfocCacheReporter.class, "instance", null);
            setStatic(unnamed.InsideGuideManager.class, "instance", null);
            // Registered module services are cleared, like the other singletons.
            java.lang.reflect.Field modules = com.obraren.sceneadsdk.base.services.ModuleService.class.getDeclaredField("services");
            modules.setAccessible(true);
            ((Map<?, ?>) modules.get(null)).clear();
            setStatic(com.cm.base.infoc.base.DataParseHandler.class, "instance", null);
            setStatic(unnamed.DatSerializer.class, "cachedHeader", null);
            java.lang.reflect.Field db = com.obraren.variant_zoom.db.CollectionDb.class.getDeclaredField("instance");
            db.setAccessible(true);
            // A database left open by an earlier test is closed before its instance is dropped, so
            // the next use opens a new one.
            if (db.get(null) != null) {
                ((com.obraren.variant_zoom.db.CollectionDb) db.get(null)).close();
                db.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Back to a new LiveData: no value, no observers. */
    private static void resetLiveData(androidx.lifecycle.LiveData<?> data) throws ReflectiveOperationException {
        Class<?> cls = androidx.lifecycle.LiveData.class;
        java.lang.reflect.Field notSet = cls.getDeclaredField("NOT_SET");
        notSet.setAccessible(true);
        // Each field gets the value a new LiveData has. Data and pending data become NOT_SET, the
        // version -1, and the active count 0. The observers become an empty map of the field's own
        // type, built with its no-argument constructor.
        for (String name : new String[]{"mData", "mPendingData", "mVersion", "mActiveCount", "mObservers"}) {
            java.lang.reflect.Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(data, name.equals("mVersion") ? -1 : name.equals("mActiveCount") ? 0
                    : name.equals("mObservers") ? f.getType().getDeclaredConstructor().newInstance() : notSet.get(null));
        }
    }

    /**
     * Sets a static field by name, private ones included, through reflection.
     */
    private static void setStatic(Class<?> cls, String field, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Starts the app as a first user: agrees to the privacy terms and grants storage; the main page is on top. */
    public Activity launchToMain() {
        launch();
        // A single true answers every permission that the launch page asks for.
        tap("同意");
        answerPermissions(true);
        return top();
    }

    public Activity top() {
        // Null once every screen has finished, for example after the terms are declined.
        return stack.isEmpty() ? null : stack.peek().get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Service> T service(Class<T> cls) {
        // Null for a service the app has not started.
        ServiceController<? extends Service> c = services.get(cls.getName());
        return c == null ? null : (T) c.get();
    }

    /**
     * Runs the main looper, its clock going on with real time as on a device, and follows the app's
     * activity and service changes until it is quiet.
     */
    public void settle() {
        // Returns only after 300 ms of real time with no change. Each round moves the looper clock
        // on by 10 ms. A round in which something starts or finishes restarts the 300 ms;
        // otherwise it sleeps 10 ms so the app's own threads can work. A quiet app therefore costs
        // about 300 ms per settle.
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (step()) {
                quietSince = System.currentTimeMillis();
            } else {
                sleep(10);
            }
        }
    }

    /** Settles until the condition holds, for work the app does on its own threads; 20 s at most. */
    public void waitUntil(java.util.function.BooleanSupplier condition) {
        // The condition is checked before each settle. After 20 s of real time the error carries
        // describe() of the screen.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("still waiting on\n" + describe());
            }
            settle();
        }
    }

    /** Lets time pass on the app's clock (delayed work runs), then settles. */
    public void waitFor(Duration duration) {
        // idleFor runs at once every task due within the duration. The following settle handles
        // the screens and services those tasks asked for.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        settle();
    }

    /**
     * Handles everything queued since the last call and returns true if anything changed, which
     * keeps settle running.
     */
    private boolean step() {
        boolean changed = false;
        ShadowApplication shadowApp = shadowOf(app);
        Intent service;
        // Services are drained first, so they are running before the activities started in the
        // same round.
        while ((service = shadowApp.getNextStartedService()) != null) {
            startService(service);
            changed = true;
        }
        Intent next;
        while ((next = shadowApp.getNextStartedActivity()) != null) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                // Permission requests are not screens. They stay recorded on the shadow activity
                // until answerPermissions answers them.
                continue;
            }
            if (resolve(next) != null) {
                start(next);
            } else {
                // Kept together with the asking screen, taken as the top one when the intent is
                // seen.
                external.put(next, top());
            }
            changed = true;
        }
        // Finished screens are dropped after new ones start, so a screen that starts another and
        // then finishes leaves the new one on top.
        changed |= dropFinished();
        return changed;
    }

    private boolean dropFinished() {
        boolean changed = false;
        List<ActivityController<? extends Activity>> finished = new ArrayList<>();
        // Finished screens are collected first and removed afterwards, because the stack must not
        // change while it is being iterated.
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get().isFinishing()) {
                finished.add(c);
            }
        }
        for (ActivityController<? extends Activity> c : finished) {
            // Taken before the removal, while peek still returns the finishing screen.
            boolean wasTop = c == stack.peek();
            stack.remove(c);
            // Requests from a finishing screen are forgotten, so answerExternal never answers a
            // destroyed screen.
            external.values().removeIf(asker -> asker == c.get());
            c.pause().stop().destroy();
            // Only a finished top screen hands its result down and brings the screen below back to
            // resumed. A finished screen lower down is only destroyed.
            if (wasTop && !stack.isEmpty()) {
                ActivityController<? extends Activity> below = stack.peek();
                deliverResult(c.get(), below.get());
                below.restart().resume();
            }
            changed = true;
        }
        return changed;
    }

    private void deliverResult(Activity finished, Activity below) {
        ShadowActivity shadow = shadowOf(finished);
        // A result is sent only when the finished screen was started for a result or has set one.
        // The finished screen's own intent is the request it answers.
        if (finished.getCallingActivity() != null || shadow.getResultIntent() != null) {
            shadowOf(below).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        }
    }

    private ComponentName resolve(Intent intent) {
        if (intent.getComponent() != null) {
            // An explicit intent counts only for a component in the app's own package; any other
            // package is external.
            return app.getPackageName().equals(intent.getComponent().getPackageName()) ? intent.getComponent() : null;
        }
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // An implicit intent counts only when its best default match is in the app's package. No
        // match, or another app's activity, gives null.
        return info == null || !app.getPackageName().equals(info.activityInfo.packageName) ? null
                : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        Class<? extends Activity> cls;
        try {
            // launch and step pass only intents that resolve inside the app.
            cls = (Class<? extends Activity>) Class.forName(resolve(intent).getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // In the background the screen below is already stopped, so it is neither paused nor
        // stopped again. Starting a screen brings the app to the foreground.
        ActivityController<? extends Activity> below = background ? null : stack.peek();
        background = false;
        if (below != null && !below.get().isFinishing()) {
            // This keeps Android's order: the old screen pauses, the new one is created, started
            // and resumed, and then the old one stops. A finishing screen is left for
            // dropFinished.
            below.pause();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        started.add(cls);
        stack.push(c);
        // setup takes the new screen through create, start and resume until it is visible.
        c.setup();
        if (below != null && !below.get().isFinishing()) {
            below.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> c = services.get(name);
            if (c == null) {
                // Created once per class name; later starts reuse it.
                c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, c);
            }
            // Each start delivers onStartCommand with flags 0 and start id 1.
            c.startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- what the user does ----

    /** Taps the view with this id name or, failing that, this text, in the latest dialog or the top screen. */
    public void tap(String idOrText) {
        View view = find(idOrText);
        if (view == null) {
            throw new IllegalArgumentException("nothing to tap named " + idOrText + " on\n" + describe());
        }
        // Climbs to the nearest clickable ancestor, as a touch would reach it. It stops at the
        // root and never leaves a CompoundButton, which is clicked itself so that it toggles.
        while (!view.isClickable() && view.getParent() instanceof View && !(view instanceof CompoundButton)) {
            view = (View) view.getParent();
        }
        // settle afterwards brings in the screens, services and requests the click caused before
        // the next call.
        view.performClick();
        settle();
    }

    /** The user leaves the app for the home screen: the top screen pauses and stops. */
    public void toBackground() {
        // Only the top screen is paused and stopped.
        stack.peek().pause().stop();
        background = true;
        settle();
    }

    /** The user comes back to the app: the top screen starts and resumes again. */
    public void toForeground() {
        // Only the top screen is restarted and resumed.
        stack.peek().restart().resume();
        background = false;
        settle();
    }

    /** The activities started so far, oldest first. */
    public List<Class<?>> startedActivities() {
        // The live list itself, not a copy.
        return started;
    }

    /** Delivers an intent to the top activity as a launch of an existing task would. */
    public void newIntent(Intent intent) {
        // Goes to the existing top screen without creating a new one.
        stack.peek().newIntent(intent);
        settle();
    }

    public void back() {
        // If the screen finishes on back, settle drops it and resumes the one below, handing over
        // its result.
        top().onBackPressed();
        settle();
    }

    /**
     * Answers the top screen's pending permission request as the user would: one answer for all
     * the permissions asked, or one answer for each.
     */
    public void answerPermissions(boolean... grants) {
        Activity activity = top();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A request already answered counts as none, so a second call without a new request fails.
        if (request == null || request == answered) {
            throw new IllegalStateException("no permission request is pending");
        }
        String[] asked = request.requestedPermissions;
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            // A single answer applies to every permission; otherwise answer i goes to permission
            // i, so there must be at least as many answers as permissions. For example,
            // answerPermissions(false, true) for two permissions denies the first and grants the
            // second.
            boolean grant = grants[grants.length == 1 ? 0 : i];
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            if (grant) {
                // Granted permissions are also granted to the application, so later permission
                // checks see them. Denied ones are not recorded anywhere.
                shadowOf(app).grantPermissions(asked[i]);
            }
        }
        answered = request;
        // The request is marked answered before the callback, so a new request made inside the
        // callback counts as pending.
        activity.onRequestPermissionsResult(request.requestCode, asked, results);
        settle();
    }

    /** The intents the app started for a result that only another app could answer, oldest first. */
    public List<Intent> externalRequests() {
        // A copy in the order the requests were made, which the LinkedHashMap keeps.
        return new ArrayList<>(external.keySet());
    }

    /**
     * Answers the oldest request to another app (a picker, say) on behalf of that app. An allowed
     * screen capture gets the system's projection token, as the system's capture dialog gives it.
     */
    public void answerExternal(int resultCode, Intent data) {
        // The oldest request. With none pending, next() throws NoSuchElementException.
        Intent request = external.keySet().iterator().next();
        // The token is added only for an OK answer with data, to a component whose class name
        // contains MediaProjectionPermissionActivity.
        if (resultCode == Activity.RESULT_OK && data != null && request.getComponent() != null
                && request.getComponent().getClassName().contains("MediaProjectionPermissionActivity")) {
            android.os.Bundle token = new android.os.Bundle();
            token.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", projection.asBinder());
            data.putExtras(token);
        }
        // The request is removed first, then its asker receives the result with the request's own
        // intent.
        shadowOf(external.remove(request)).receiveResult(request, resultCode, data);
        settle();
    }

    public View find(String idOrText) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog is searched first because it covers the screen. Without a match there,
        // the top screen and then the overlays are searched.
        if (dialog != null && dialog.isShowing()) {
            View v = find(dialog.getWindow().getDecorView(), idOrText);
            if (v != null) {
                return v;
            }
        }
        View v = top() == null ? null : find(top().getWindow().getDecorView(), idOrText);
        for (View overlay : overlays()) {
            // The first match is kept, so a later overlay is only searched while nothing has
            // matched.
            v = v != null ? v : find(overlay, idOrText);
        }
        return v;
    }

    /** The windows that the app's services added over other apps (a floating button, say). */
    public List<View> overlays() {
        List<View> views = new ArrayList<>();
        for (ServiceController<? extends Service> c : services.values()) {
            // Each started service's window manager is asked for the views it holds.
            org.robolectric.shadows.ShadowWindowManagerImpl manager =
                    org.robolectric.shadow.api.Shadow.extract(c.get().getSystemService(android.content.Context.WINDOW_SERVICE));
            for (View view : manager.getViews()) {
                // Only overlay-type windows count, and a view held by more than one manager is
                // listed once.
                if (view.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                        && ((android.view.WindowManager.LayoutParams) view.getLayoutParams()).type
                        == android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY && !views.contains(view)) {
                    views.add(view);
                }
            }
        }
        return views;
    }

    private View find(View root, String idOrText) {
        // A view that is not VISIBLE hides its whole subtree from the search.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Resource ids lie above 0x00ffffff, while View.generateViewId values and small ids lie
        // below it. Only resource ids are looked up, so only they can match a name.
        if (root.getId() > 0x00ffffff && idOrText.equals(entryName(root))) {
            return root;
        }
        // contentEquals compares the characters, so styled text matches too.
        if (root instanceof TextView && idOrText.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are searched in order, depth first. Pages of a ViewPager other than the
                // current one are skipped.
                if (offPage(group, group.getChildAt(i))) {
                    continue;
                }
                View v = find(group.getChildAt(i), idOrText);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** A page of a ViewPager that is not the one on screen. */
    private static boolean offPage(ViewGroup parent, View child) {
        // Decor views and children that are not laid out as pager pages are never off page.
        if (!(parent instanceof ViewPager) || !(child.getLayoutParams() instanceof ViewPager.LayoutParams)
                || ((ViewPager.LayoutParams) child.getLayoutParams()).isDecor) {
            return false;
        }
        try {
            java.lang.reflect.Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            // A page's position is private in the layout params, so it is read by reflection.
            return position.getInt(child.getLayoutParams()) != ((ViewPager) parent).getCurrentItem();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private String entryName(View view) {
        try {
            // An id with no resource entry throws here, which gives null and so no match.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- what the user sees ----

    /** The top screen's class, its visible texts, a showing dialog's texts and the latest toast. */
    public String describe() {
        // Used in failure messages. It lists the top screen, a showing dialog, each overlay, the
        // latest toast, a pending permission request and each unanswered external request.
        StringBuilder out = new StringBuilder();
        Activity activity = top();
        out.append("[screen] ").append(activity == null ? "(none)" : activity.getClass().getName()).append('\n');
        if (activity != null) {
            List<String> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            out.append("  shows: ").append(String.join(" | ", texts)).append('\n');
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<String> texts = new ArrayList<>();
            collectTexts(dialog.getWindow().getDecorView(), texts);
            out.append("  dialog: ").append(String.join(" | ", texts)).append('\n');
        }
        for (View overlay : overlays()) {
            List<String> texts = new ArrayList<>();
            collectTexts(overlay, texts);
            out.append("  overlay: ").append(String.join(" | ", texts)).append('\n');
        }
        if (ShadowToast.getLatestToast() != null) {
            out.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        ShadowActivity.PermissionsRequest asked = activity == null ? null : shadowOf(activity).getLastRequestedPermission();
        // A request that has already been answered is not listed.
        if (asked != null && asked != answered) {
            out.append("  asks for: ").append(String.join(", ", asked.requestedPermissions)).append('\n');
        }
        for (Intent request : external.keySet()) {
            out.append("  waiting for another app: ").append(request).append('\n');
        }
        return out.toString();
    }

    /** Saves what the screen shows now as a PNG picture. */
    public void saveScreen(java.io.File file) throws java.io.IOException {
        android.util.DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        // The picture has the display's size in pixels and is drawn by drawScreen.
        android.graphics.Bitmap screen = android.graphics.Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, android.graphics.Bitmap.Config.ARGB_8888);
        drawScreen(new android.graphics.Canvas(screen));
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            screen.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Draws the screen as the window system composes it: the screens from the topmost opaque one up
     * to the top, then the overlay windows, each kept inside the screen.
     */
    private void drawScreen(android.graphics.Canvas canvas) {
        Deque<Activity> visible = new ArrayDeque<>();
        // The stack runs from the top down and each screen is pushed onto visible, so visible ends
        // with the first opaque screen at its head. For example, a translucent capture page over
        // the main page gives visible = main, then capture, and screens below main are not drawn.
        for (ActivityController<? extends Activity> c : stack) {
            visible.push(c.get());
            android.content.res.TypedArray theme = c.get().getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
            // A theme without windowIsTranslucent counts as opaque.
            boolean translucent = theme.getBoolean(0, false);
            theme.recycle();
            if (!translucent) {
                break;
            }
        }
        for (Activity activity : visible) {
            // Screens are drawn from the lowest visible one upwards, so upper screens paint over
            // lower ones.
            activity.getWindow().getDecorView().draw(canvas);
        }
        for (View overlay : overlays()) {
            android.view.WindowManager.LayoutParams params = (android.view.WindowManager.LayoutParams) overlay.getLayoutParams();
            if (overlay.getVisibility() == View.VISIBLE) {
                canvas.save();
                // Each overlay is placed at its layout x and y, clamped into the canvas. An x of
                // 2000 for a 100-pixel view on a 1080 canvas becomes 980, and a negative x becomes
                // 0.
                canvas.translate(Math.max(0, Math.min(params.x, canvas.getWidth() - overlay.getWidth())),
                        Math.max(0, Math.min(params.y, canvas.getHeight() - overlay.getHeight())));
                overlay.draw(canvas);
                canvas.restore();
            }
        }
    }

    private void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A non-empty TextView adds its text on one line, with [on] or [off] added for a
        // CompoundButton. A CompoundButton without text adds only its state.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString().replace('\n', ' ');
            texts.add(view instanceof CompoundButton ? text + (((CompoundButton) view).isChecked() ? " [on]" : " [off]") : text);
        } else if (view instanceof CompoundButton) {
            texts.add(((CompoundButton) view).isChecked() ? "[on]" : "[off]");
        } else if (view instanceof android.webkit.WebView) {
            // A WebView is listed with the last url loaded into it.
            texts.add("(web page " + shadowOf((android.webkit.WebView) view).getLastLoadedUrl() + ")");
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            texts.add("(" + view.getContentDescription() + ")");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Off-screen ViewPager pages are left out, as in find.
                if (offPage(group, group.getChildAt(i))) {
                    continue;
                }
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so callers can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
