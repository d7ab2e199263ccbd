/*
 * Callback given a non-null RefreshLayout when a result is delivered.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * 结果回调
 *
 */
public interface ResultListener {
    void onResult(@NonNull RefreshLayout refreshLayout);
}
