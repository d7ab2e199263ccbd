/*
 * Copies the tabId and tabIndex int extras from a MainActivity's launch intent into its fields, as
 * ARouter's injection step for that activity.
 */
package com.obraren.zoom.module.main

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MainActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if target is not a MainActivity, so this injector
        // must only be applied to that class.
        val substitute: MainActivity = target as MainActivity
        // Each extra falls back to the field's current value, so a missing extra keeps the
        // previously injected value.
        substitute.tabId = substitute.intent.getIntExtra("tabId", substitute.tabId)
        substitute.tabIndex = substitute.intent.getIntExtra("tabIndex", substitute.tabIndex)
    }
}
