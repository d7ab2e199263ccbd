/*
 * Declares two checks on an Android View, one that rejects it and one that matches it.
 */
package unnamed;

import android.view.View;

public interface ViewFilter {

    boolean rejectsView(View view);

    boolean matchesView(View view);

}
