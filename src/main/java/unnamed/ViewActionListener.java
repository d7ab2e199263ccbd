/*
 * Callback for a named action on a list item view, with its position and post id.
 */
package unnamed;

import android.view.View;

public interface ViewActionListener {
    void onViewAction(String actionName, View itemView, int position, int postId);
}
