/*
 * Checks a web tab of the main page. The test feeds the tab-list LiveData a list holding a web tab
 * and taps its title. It then checks that the web view loaded the tab's url, and that back goes
 * through the web history while the main page stays on top.
 */
package com.obraren.zoom.module.fuli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.obraren.zoom.module.main.MainActivity;
import com.obraren.zoom.module.main.MainViewModel;
import com.tools.base.bean.MainTabBean;
import com.xmbranch.magnify.host.AppHost;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneSdkWebFragmentTest {

    @Test
    public void aWebTabLoadsItsPageOnceVisibleAndTakesBack() {
        AppHost host = new AppHost();
        MainActivity main = (MainActivity) host.launchToMain();
        // Feature.SupportNonPublicField lets fastjson fill the bean's non-public fields. The
        // second entry, of type 2 and with a url, is the web tab.
        List<MainTabBean> tabs = JSON.parseObject("[{\"id\":0,\"type\":1,\"index\":0,\"title\":\"首页\"},"
                        + "{\"id\":7,\"type\":2,\"index\":1,\"title\":\"福利\",\"url\":\"https://fuli.service.example/page\"}]",
                new TypeReference<List<MainTabBean>>() {}, Feature.SupportNonPublicField);
        new ViewModelProvider(main).get(MainViewModel.class).getTabsLiveData().setValue(tabs);
        host.settle();

        host.tap("福利");
        SceneSdkWebFragment tab = (SceneSdkWebFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SceneSdkWebFragment).findFirst().get();
        // The web view is the view of the child fragment tagged "fuli" inside the tab fragment.
        WebView web = (WebView) tab.getChildFragmentManager().findFragmentByTag("fuli").getView();
        assertEquals("https://fuli.service.example/page", shadowOf(web).getLastLoadedUrl());

        // Once the web view reports history, back goes back in the page instead of leaving the
        // activity.
        shadowOf(web).setCanGoBack(true);
        host.back();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertSame(main, host.top());
    }
}
