/*
 * Checks that a fragment takes its tab name from its arguments under
 * AbstractFragment.TAB_NAME_KEY.
 */
package com.tools.base.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.obraren.zoom.module.mine.MineFragment;
import com.xmbranch.magnify.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbstractFragmentTest {

    @Test
    public void aFragmentTakesItsTabNameFromItsArguments() {
        FragmentActivity main = (FragmentActivity) new AppHost().launchToMain();
        MineFragment fragment = new MineFragment();
        Bundle arguments = new Bundle();
        arguments.putString(AbstractFragment.TAB_NAME_KEY, "我的");
        fragment.setArguments(arguments);
        // commitNow adds the fragment, without a container, before the assertion runs, so the
        // fragment is attached when getTabName is read.
        main.getSupportFragmentManager().beginTransaction().add(fragment, "mine").commitNow();
        assertEquals("我的", fragment.getTabName());
    }
}
