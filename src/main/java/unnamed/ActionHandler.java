/*
 * Declares a callback that acts on a Context and a RefreshLayout.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 操作处理接口
 */
public interface ActionHandler {

    void handle(@NonNull Context context, @NonNull RefreshLayout adUtils);
}
