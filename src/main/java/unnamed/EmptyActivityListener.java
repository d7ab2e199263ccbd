/*
 * Does nothing when an activity becomes ready.
 */
package unnamed;

import android.app.Activity;

/**
 * 空实现的Activity监听
 */
public class EmptyActivityListener implements ActivityReadyListener {
    @Override
    public void onActivityReady(Activity activity) {

    }

}
