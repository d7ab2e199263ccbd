/*
 * Hosts a tab bar linked to a ViewPager whose pages are built from tabs that MainViewModel loads.
 * initViews shows the loading view and wires the tab bar, the page listener and the retry button.
 * initData observes tabsLiveData and then starts a load. An empty list shows the error view, whose
 * retry button reloads; a non-empty list builds the fragments, the pager adapter and the tab bar.
 * The selected page index routes back presses to the current fragment, and a new intent carrying a
 * routed tabId switches the pager to the matching page.
 */
package com.obraren.zoom.module.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.tools.base.activity.BaseBindActivity
import com.tools.base.fragment.BaseBindingFragment
import com.obraren.zoom.R
import com.obraren.zoom.databinding.ActivityMainBinding
import com.obraren.zoom.module.main.adapter.MainSectionsPagerAdapter
import com.obraren.zoom.service.SuspendwindowService
import kotlinx.android.synthetic.main.activity_main.*

/**
 * @desc   主界面
 */
class MainActivity : BaseBindActivity<ActivityMainBinding>() {

    private val viewModel: MainViewModel by viewModels()

    // Index of the selected page, kept current by onPageSelected; starts at 0 for the first page
    // and is read by getCurrentFragment.
    private var currentPosition = 0

    // Filled by ARouter from the "tabId" extra and left at -1 when absent; it is matched against
    // the "key_tab_id" argument that createFragments stores on each fragment.
    @Autowired(name = "tabId")
    @JvmField
    var tabId: Int = -1

    @Autowired(name = "tabIndex")
    @JvmField
    var tabIndex: Int = -1

    // Stays null until the first non-empty tab list arrives, so selectTabById does nothing before
    // then.
    private var sectionsPagerAdapter: MainSectionsPagerAdapter? = null

    private var fragments: MutableList<BaseBindingFragment<*>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before anything reads tabId.
        ARouter.getInstance().inject(this)
        startService(Intent(this, SuspendwindowService::class.java))
    }

    fun doNothing(){}

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The activity's intent is replaced first so that the injection below reads the new extras
        // rather than the ones from the original launch.
        setIntent(intent)
        ARouter.getInstance().inject(this)
        selectTabById(tabId)
    }

    private fun selectTabById(tabId:Int) {
        val sectionsPagerAdapter = sectionsPagerAdapter ?: return
        val count = sectionsPagerAdapter.count
        if (count > 0) {
            // Linear search in page order where the first match wins; pages without arguments are
            // skipped. For example, tabId 3 selects the page holding the fragment created for tab
            // id 3.
            for (index in 0 until count) {
                val fragment = sectionsPagerAdapter.getItem(index)
                val arguments = fragment.arguments ?: continue
                val tabIdValue = arguments.getInt("key_tab_id")
                if (tabIdValue == tabId) {
                    view_pager.setCurrentItem(index, true)
                    break
                }
            }
        }
    }

    private fun getFragment(position: Int): BaseBindingFragment<*>? {
        val fragments = fragments
        // Rejects indices outside the list; with 3 fragments, position 3 returns null.
        if (fragments.isNullOrEmpty() || position < 0 || position > fragments.size - 1) {
            return null
        }
        return fragments[position]
    }

    private fun getCurrentFragment(): BaseBindingFragment<*>? {
        return getFragment(currentPosition)
    }

    override fun onBackPressed() {
        // A fragment that returns true consumes the back press; otherwise the default handling
        // runs.
        if (getCurrentFragment()?.onBackPressed() == true) {
            return
        }
        super.onBackPressed()
    }

    override fun initViews() {
        error_view.visibility = View.GONE
        loading_view.visibility = View.VISIBLE
        fragments = mutableListOf()
        tab_view.setupWithViewPager(view_pager)
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                tab_view ?: return
                tab_view.getTabBean(position)
                currentPosition = position
            }
        })
        // A retry posts its result to the same observer registered in initData.
        error_view.findViewById<View>(R.id.no_network_retry_view).setOnClickListener {
            viewModel.loadTabs()
        }
    }

    override fun initData() {
        viewModel.tabsLiveData.observe(this) { tabs ->
            if (tabs.isEmpty()) {
                error_view.visibility = View.VISIBLE
                loading_view.visibility = View.GONE
            } else {
                error_view.visibility = View.GONE
                loading_view.visibility = View.GONE
                // Each successful load replaces the fragment list and creates a new adapter
                // instead of updating the old one.
                fragments = viewModel.createFragments(tabs)
                sectionsPagerAdapter = MainSectionsPagerAdapter(supportFragmentManager)
                sectionsPagerAdapter?.setFragments(fragments)
                tab_view.setFragmentAdapter(sectionsPagerAdapter)
                view_pager.adapter = sectionsPagerAdapter
                // The limit is set to the full fragment count so the pager keeps every page alive;
                // with 4 fragments the limit is 4.
                view_pager.offscreenPageLimit = fragments!!.size
                sectionsPagerAdapter?.notifyDataSetChanged()
                // The pager adapter rebuilds the tabs, so they are bound after it is set.
                tab_view.setTabs(tabs)
                tab_view.preloadIcons(tabs)
            }
        }
        // The load starts only after the observer is registered.
        viewModel.loadTabs()
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityMainBinding {
        return ActivityMainBinding.inflate(inflater)
    }
}
