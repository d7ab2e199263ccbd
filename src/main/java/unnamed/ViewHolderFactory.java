/*
 * Creates the footer view for a given context and refresh layout.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 说明:视图创建工厂
 */

public interface ViewHolderFactory {

    @NonNull
    RefreshFooter createView(@NonNull Context context, @NonNull RefreshLayout layout);
}
