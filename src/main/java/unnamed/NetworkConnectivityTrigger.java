/*
 * Listens for a connectivity broadcast and calls the inherited trigger when the reported network
 * state is CONNECTED. register must be called with a Context to install the receiver, which keeps
 * a reference to this subscriber. checkState rejects the event unless the precondition is both
 * ready and allowed.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.zoom.SecureStrings;

final class NetworkConnectivityTrigger extends EventSubscriberBase {

    NetworkConnectivityTrigger(@NonNull ToggleTarget target) {
        super(target);
    }

    @Override
    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        // The highest system priority puts this receiver ahead of lower-priority receivers when
        // the broadcast is delivered in order.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(SecureStrings.decrypt(""));
        // Each call registers a fresh receiver bound to this subscriber.
        context.registerReceiver(new ConnectivityReceiver(this), filter);
    }

    @Override
    protected boolean checkState(EventPrecondition precondition) {
        // Readiness is checked before permission; each failing check logs and returns false, and
        // only passing both gives true.
        if (!precondition.isReady()) {
            LogUtils.logd(TAG, SecureStrings.decrypt(""));
            return false;
        }

        if (!precondition.isAllowed()) {
            LogUtils.logd(TAG, SecureStrings.decrypt(""));
            return false;
        }

        return true;
    }

    @Override
    protected String getKey() {
        return SecureStrings.decrypt("");
    }

    static class ConnectivityReceiver extends BroadcastReceiver {

        private final EventSubscriberBase owner;

        ConnectivityReceiver(@NonNull EventSubscriberBase owner) {
            this.owner = owner;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast is reported to the analytics helper before any filtering, so every
            // delivery is tracked.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // A null intent returns early so getAction is never called on it.
            if (intent == null || intent.getAction() == null) {
                return;
            }

            final String action = intent.getAction();
            if (!SecureStrings.decrypt("").equals(action)) {
                return;
            }

            final Parcelable parcelableExtra = intent.getParcelableExtra(SecureStrings.decrypt(""));
            // Only a NetworkInfo extra whose state is CONNECTED triggers; other states, another
            // extra type or a missing extra do nothing.
            if (parcelableExtra instanceof NetworkInfo) {
                //获取联网状态
                final NetworkInfo.State state = ((NetworkInfo) parcelableExtra).getState();
                if (state == NetworkInfo.State.CONNECTED) {
                    owner.trigger();
                }
            }
        }
    }
}
