/*
 * Subscribes a module to a single broadcast action and forwards each matching broadcast to the
 * owning subscriber. registerReceiver builds a one-action filter and registers an ActionReceiver
 * bound to this module. When that action arrives, the receiver calls onActionReceived on the
 * owner. checkConditions first requires the precondition to be ready and then allowed, and at the
 * first check that fails it logs and returns false.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.zoom.SecureStrings;

final class ActionBroadcastModule extends EventSubscriberBase {

    ActionBroadcastModule(@NonNull ToggleTarget owner) {
        super(owner);
    }

    @Override
    protected boolean checkConditions(EventPrecondition cond) {
        if (!cond.isReady()) {
            LogUtils.logd(TAG, SecureStrings.decrypt(""));
            return false;
        }
        if (!cond.isAllowed()) {
            LogUtils.logd(TAG, SecureStrings.decrypt(""));
            return false;
        }
        return true;
    }

    @Override
    public void registerReceiver(Context ctx) {
        IntentFilter filter = new IntentFilter();

        filter.setPriority(1000);// 设置最高优先级
        filter.addAction(SecureStrings.decrypt(""));
        // A new receiver is built on every call and no reference is kept, so calling this twice
        // registers two receivers that each deliver the action, and there is no handle here to
        // unregister them.
        ctx.registerReceiver(new ActionReceiver(this), filter);
    }

    @Override
    protected String getModuleName() {
        return SecureStrings.decrypt("");
    }

    static class ActionReceiver extends BroadcastReceiver {
        private final EventSubscriberBase owner;

        ActionReceiver(@NonNull EventSubscriberBase owner) {
            super();
            this.owner = owner;
        }

        @Override
        public void onReceive(Context ctx, Intent in) {
            // The analytics helper sees every intent delivered here before any filtering, so it
            // also sees intents that are ignored below.
            PushAutoTrackHelper.onBroadcastReceiver(this, ctx, in);

            // Null intents or null actions are dropped, and only the single action compared below
            // reaches the owner.
            if (in != null && in.getAction() != null) {
                String action = in.getAction();
                if (SecureStrings.decrypt("").equals(action)) {
                    this.owner.onActionReceived();
                }

            }
        }
    }
}
