/*
 * Koin definitions for the app. Helpers that need only a Context get a new instance on every
 * injection. The factories that use `it.get()` need the caller to pass a listener or activity with
 * parametersOf. CountViewModel is held as a view model. Each dialog exists once per MainActivity
 * scope.
 */
package unnamed

import com.tiktok.downloader.wall.picture.ui.main.MainActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** What a screen passes with parametersOf comes as `it`. */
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
    // The dialogs show on the MainActivity whose scope creates them.
    scope<MainActivity> {
        scoped { LoadingDialog(get()) }
        scoped { WatchAdDialog(get()) }
        scoped { RateDialog(get()) }
        scoped { DownloadProgressDialog(get()) }
        scoped { ErrorDialog(get()) }
        scoped { PermissionDialog(get()) }
        // Takes the activity from the scope and the listener from the caller's parameters. Because
        // it is scoped, the first injection in a scope fixes the listener for the rest of that
        // scope.
        scoped { DownloadOptionDialog(get(), it.get()) }
    }
}
