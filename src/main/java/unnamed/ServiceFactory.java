/*
 * Factory that builds a non-null RefreshHeader for a given Context and RefreshLayout.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ServiceFactory {
    @NonNull
    RefreshHeader create(@NonNull Context context, @NonNull RefreshLayout layout);
}
