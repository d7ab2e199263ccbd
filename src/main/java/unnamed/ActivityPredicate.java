package unnamed;

import android.app.Activity;

/**
 * Activity检测条件
 */
public interface ActivityPredicate {

    /**
     * 检测Activity是否符合条件
     * @param activity 当前页面
     * @return true: 符合条件
     */
    boolean test(Activity activity);
}
