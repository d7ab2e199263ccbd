/*
 * Loads tab descriptors through TabLoader, publishes them in tabsLiveData and turns a list of them
 * into page fragments. A successful load posts the list, a failed load posts an empty list and a
 * null result posts nothing. createFragments sorts the tabs by index, chooses a fragment class
 * from each tab's type and id, and attaches the tab's id, URL and title as arguments.
 */
package com.obraren.zoom.module.main

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tools.base.bean.MainTabBean
import com.tools.base.fragment.BaseBindingFragment
import com.obraren.tool.utils.ProcessUtils2
import com.obraren.variant_zoom.fragment.ZoomMainFragment
import com.obraren.zoom.module.fuli.SceneSdkWebFragment
import com.obraren.zoom.module.mine.MineFragment
import unnamed.TabLoader
import java.util.Collections

/**
 * @desc   主界面的ViewModel，加载Tab并创建对应的Fragment
 */
class MainViewModel : ViewModel() {

    private var tabLoader = TabLoader()

    val tabsLiveData = MutableLiveData<List<MainTabBean>>()


    fun loadTabs() {
        // postValue lets either callback publish from any thread. A null success result posts
        // nothing, so the activity keeps showing its loading view.
        tabLoader.load({ localTabs ->
            localTabs?.let { tabs ->
                tabsLiveData.postValue(tabs)
            }
        }, { errorMessage ->
            tabsLiveData.postValue(ArrayList())
        })
    }

    fun createFragments(mainTabBeans: List<MainTabBean>): MutableList<BaseBindingFragment<*>> {
        val fragments = mutableListOf<BaseBindingFragment<*>>()
        // The sort is done in place, so the caller's list is reordered as well; Collections.sort
        // is stable, so tabs with equal indices keep their order.
        Collections.sort(
            mainTabBeans,
            Comparator { o1, o2 -> compareByIndex(o1, o2) })
        // For an empty list max is -1, the loop does not run and an empty list is returned.
        val max = mainTabBeans.size - 1;
        for (i in 0..max) {
            var targetFragment: BaseBindingFragment<*>? = null
            ProcessUtils2.log("toolnetwork", "do " + i)
            val bundle = Bundle()
            val mainTabBean = mainTabBeans[i]
            // Type 1 with id 0 or 31 gives ZoomMainFragment, id 3 gives MineFragment and any other
            // id gives nothing; types 2 and 4 give SceneSdkWebFragment, and every other type gives
            // nothing.
            when (mainTabBean.getType()) {
                1 -> {
                    targetFragment = when (mainTabBean.getId()) {
                        0 -> ZoomMainFragment()
                        31 -> ZoomMainFragment()
                        3 -> MineFragment()
                        else -> null
                    }
                }

                2 -> targetFragment = SceneSdkWebFragment()
                4 -> {
                    targetFragment = SceneSdkWebFragment()
                }
            }
            // Tabs that map to no fragment produce no page, so the result can be shorter than the
            // tab list.
            if (targetFragment != null) {
                bundle.putInt("key_tab_id", mainTabBean.getId())
                bundle.putString("key_tab_url", mainTabBean.getUrl())
                bundle.putString("key_tab_name", mainTabBean.getTitle())
                targetFragment.arguments = bundle
                fragments.add(targetFragment)
            }
        }
        return fragments
    }


    companion object {

        /**
         * Orders tabs by ascending index; indices 2 and 5 give -1, so the tab with index 2 comes
         * first.
         */
        private fun compareByIndex(o1: MainTabBean, o2: MainTabBean): Int {
            if (o1.getIndex() > o2.getIndex()) {
                return 1
            } else if (o1.getIndex() == o2.getIndex()) {
                return 0
            } else {
                return -1
            }
        }
    }
}
