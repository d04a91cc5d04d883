package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Downloading is unlocked while rewarded time remains. The time left is kept in preferences, so it
 * lasts across launches, and runs down only while a clock started in a screen's scope runs.
 */
class UnlockManager(private val context: Context) {
    private var clock: Job? = null

    /** Adds a reward's amount, in minutes, to the time left. */
    fun addReward(amount: Int) = context.putPrefInt(KEY, secondsLeft() + amount * 60)

    fun isUnlocked() = secondsLeft() > 0

    fun start(scope: CoroutineScope) {
        clock?.cancel()
        clock = scope.launch {
            while (isUnlocked()) {
                delay(1000)
                context.putPrefInt(KEY, secondsLeft() - 1)
            }
        }
    }

    private fun secondsLeft() = context.getSavedInt(KEY)

    companion object {
        const val KEY = "key_unlock_seconds"
    }
}
