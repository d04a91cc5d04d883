package com.tiktok.downloader.wall.picture

import android.app.Application
import com.tiktok.downloader.wall.picture.ui.main.MainActivity
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module
import unnamed.ActionViewModel
import unnamed.AppContext
import unnamed.ClipboardHelper
import unnamed.CountViewModel
import unnamed.DownloadOptionDialog
import unnamed.DownloadProgressDialog
import unnamed.Downloader
import unnamed.ErrorDialog
import unnamed.FileAdapter
import unnamed.LoadingDialog
import unnamed.PermissionDialog
import unnamed.PermissionHelper
import unnamed.RateDialog
import unnamed.RewardAdManager
import unnamed.TikTokFetcher
import unnamed.UnlockManager
import unnamed.WatchAdDialog

/** Creates every class the screens inject; what a screen passes with parametersOf comes as it. */
val appModule = module {
    factory { ClipboardHelper(get()) }
    factory { PermissionHelper(get()) }
    factory { RewardAdManager(get()) }
    factory { UnlockManager(get()) }
    factory { TikTokFetcher(it.get()) }
    factory { Downloader(it.get()) }
    factory { FileAdapter(it.get()) }
    factory { ActionViewModel(it.get()) }
    viewModel { CountViewModel() }
    // The dialogs show on the MainActivity that injects them.
    scope<MainActivity> {
        scoped { LoadingDialog(get<MainActivity>()) }
        scoped { WatchAdDialog(get<MainActivity>()) }
        scoped { RateDialog(get<MainActivity>()) }
        scoped { DownloadProgressDialog(get<MainActivity>()) }
        scoped { ErrorDialog(get<MainActivity>()) }
        scoped { PermissionDialog(get<MainActivity>()) }
        scoped { DownloadOptionDialog(get<MainActivity>(), it.get()) }
    }
}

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
