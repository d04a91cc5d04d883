/*
 * Sets the global AppContext before Koin starts with appModule, so anything created at startup can
 * already read AppContext.context.
 */
package com.tiktok.downloader.wall.picture

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import unnamed.AppContext
import unnamed.appModule

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AppContext.context = this
        startKoin {
            androidContext(this@App)
            modules(appModule)
        }
    }
}
