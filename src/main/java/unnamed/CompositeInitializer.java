/*
 * Fans each lifecycle call out to four ModuleLifecycle parts, all built around the same
 * ToggleTarget, in a fixed order: LoadTask, ActionBroadcastModule, NetworkConnectivityTrigger,
 * EventSubscriber. attach, start, stop and release all walk the list in that same order. An
 * exception from one part stops the parts after it for that call.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class CompositeInitializer implements ModuleLifecycle {

    private final List<ModuleLifecycle> initializers = new ArrayList<>(4);

    public CompositeInitializer(@NonNull ToggleTarget target) {
        initializers.add(new LoadTask(target));
        initializers.add(new ActionBroadcastModule(target));
        initializers.add(new NetworkConnectivityTrigger(target));
        initializers.add(new EventSubscriber(target));
    }

    @Override
    public void attach(Context param) {
        for (ModuleLifecycle init : initializers) {
            init.attach(param);
        }
    }

    @Override
    public void start() {
        for (ModuleLifecycle init : initializers) {
            init.start();
        }
    }

    @Override
    public void stop() {
        for (ModuleLifecycle init : initializers) {
            init.stop();
        }
    }

    @Override
    public void release() {
        for (ModuleLifecycle init : initializers) {
            init.release();
        }
    }
}
