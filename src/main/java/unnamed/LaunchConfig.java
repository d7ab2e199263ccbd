/*
 * Plain mutable holder of launch settings: target activity and service classes, enabled and sticky
 * flags, and a delay. The defaults are false, false and 0 ms.
 */
package unnamed;

import android.app.Activity;
import android.app.Service;

import keepalive.annotation.Keep;

@Keep
public class LaunchConfig {
    /**
     * Activity class
     */
    public Class<? extends Activity> activityClass;
    public Class<? extends Service> serviceClass;

    public boolean enabled = false;
    public boolean sticky = false;
    public long delayMillis;
}
