/*
 * Checks that the main page shows its error view when the tab-list LiveData holds an empty list.
 * Tapping retry must hide the view and load the tabs again, giving two tabs.
 */
package com.obraren.zoom.module.main;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.xmbranch.magnify.host.AppHost;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void anEmptyTabListShowsTheErrorViewAndRetryLoadsTheTabsAgain() {
        AppHost host = new AppHost();
        host.launch();
        host.tap("同意");
        host.answerPermissions(true);
        MainActivity main = (MainActivity) host.top();
        View errorView = main.findViewById(com.xmbranch.magnify.R.id.error_view);

        // setValue on the main thread delivers the value to the page's active observer at once, so
        // the view is checked right after.
        new ViewModelProvider(main).get(MainViewModel.class).getTabsLiveData().setValue(Collections.emptyList());
        assertEquals(View.VISIBLE, errorView.getVisibility());

        host.tap("重试");
        assertEquals(View.GONE, errorView.getVisibility());
        assertEquals(2, main.<com.obraren.zoom.module.main.view.MainTabView>findViewById(com.xmbranch.magnify.R.id.tab_view).getTabCount());
    }
}
