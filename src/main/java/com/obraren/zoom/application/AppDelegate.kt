/*
 * Base for per-process startup work; subclasses implement init against the held application.
 */
package com.obraren.zoom.application

import android.app.Application

abstract class AppDelegate(protected var application: Application) {
    abstract fun init()
}
