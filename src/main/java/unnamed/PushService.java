/*
 * Push provider reached through ARouter, with unregistration and a setter for an
 * ActivityPredicate.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PushService extends IProvider {
    void unregister();

    void setActivityPredicate(Context context, ActivityPredicate predicate);
}
