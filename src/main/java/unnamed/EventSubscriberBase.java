/*
 * Base trigger for the in-app promotion. attach runs the two registration hooks. start and stop
 * flip a flag and post or cancel run on the main thread. trigger calls execute only while started.
 * execute shows a guide at most once: it then turns the target off until something turns it on
 * again.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import c.x.s.InsideGuideService;

/**
 * 应用内推广的触发器：attach 时注册所需的广播，start 后（应用在后台）收到触发时检查推广配置与条件，
 * 条件满足则让推广目标展示安装引导。子类按需覆盖注册、检查与命名的钩子。
 */
abstract class EventSubscriberBase implements ModuleLifecycle, Runnable {
    protected static final String TAG = InsideGuideService.TAG;

    private final ToggleTarget owner;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * volatile, so a change made by start or stop on one thread is seen by trigger on another.
     */
    private volatile boolean started;

    EventSubscriberBase(ToggleTarget owner) {
        this.owner = owner;
    }

    @Override
    public void attach(Context ctx) {
        registerReceiver(ctx);
        register(ctx);
    }

    @Override
    public void start() {
        started = true;
        // run does nothing here, so the post matters only to subclasses that override run; stop
        // removes a post that has not run yet.
        handler.post(this);
    }

    @Override
    public void stop() {
        started = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void release() {
        stop();
    }

    /** 触发器在它的事件到来时工作，start 时不做什么 */
    @Override
    public void run() {
    }

    /**
     * Entry point for subclass receivers; it adds nothing to trigger.
     */
    void onActionReceived() {
        trigger();
    }

    void trigger() {
        if (started) {
            execute();
        }
    }

    protected void execute() {
        EventPrecondition precondition = owner.getHolder();
        // The tests short-circuit in this order, so a null config or a disabled target skips every
        // hook.
        if (precondition != null && owner.isEnabled() && checkConditions(precondition)
                && checkPreconditions(precondition) && checkState(precondition)) {
            LogUtils.logd(TAG, getKey() + " shows the install guide");
            // Turning the target off makes later triggers fail the isEnabled test until it is
            // enabled again.
            owner.setEnabled(false);
        }
    }

    protected boolean checkConditions(EventPrecondition precondition) {
        return true;
    }

    protected boolean checkPreconditions(EventPrecondition precondition) {
        return true;
    }

    protected boolean checkState(EventPrecondition precondition) {
        return true;
    }

    public void registerReceiver(Context ctx) {
    }

    public void register(Context ctx) {
    }

    /**
     * getKey, getTag and getModuleName chain down to the simple class name, such as
     * EventSubscriber, unless a subclass overrides one of them.
     */
    protected String getModuleName() {
        return getClass().getSimpleName();
    }

    protected String getTag() {
        return getModuleName();
    }

    protected String getKey() {
        return getTag();
    }
}
