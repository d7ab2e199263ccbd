/*
 * Forwards every launch of this activity straight to LaunchActivity and then finishes itself, so
 * this entry does not remain on the back stack.
 */
package com.obraren.zoom.module.main

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.obraren.zoom.module.launch.LaunchActivity

/**
 * 入口别名，直接跳转到启动页。
 */
class AliasMainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(-1, -1)
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, LaunchActivity::class.java))
        finish()
    }

    fun doNothing() {}
}
