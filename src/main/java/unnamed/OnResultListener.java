/*
 * Single-method callback handed the non-null RefreshLayout it concerns.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * 刷新listener
 */
public interface OnResultListener {
    void onResult(@NonNull RefreshLayout refreshLayout);
}
