/*
 * The plugin cached each view per activity; these call findViewById on every read.
 */
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.view.View
import com.obraren.zoom.module.main.view.MainTabView
import com.obraren.zoom.module.main.view.NoSlideViewPager

/*
 * Stand-in for the view accessors that the kotlin-android-extensions compiler plugin generated
 * for layout activity_main (the plugin is gone from Kotlin): one property per view id.
 */

val Activity.view_pager: NoSlideViewPager
    get() = findViewById(com.xmbranch.magnify.R.id.view_pager)

val Activity.tab_view: MainTabView
    get() = findViewById(com.xmbranch.magnify.R.id.tab_view)

val Activity.error_view: View
    get() = findViewById(com.xmbranch.magnify.R.id.error_view)

val Activity.loading_view: View
    get() = findViewById(com.x.s.ig.R.id.loading_view)
