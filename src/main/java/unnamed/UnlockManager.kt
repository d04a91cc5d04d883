/*
 * Keeps unlocked time as whole seconds in preferences, so it survives restarts. addReward turns
 * minutes into seconds, so a reward of 5 adds 300. start counts down once a second on the caller's
 * scope while any time remains, and the loop ends by itself at zero.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Unlocked while rewarded time remains; kept in preferences, it runs down while a started clock runs. */
class UnlockManager(private val context: Context) {
    private var clock: Job? = null

    /** Adds a reward's amount, in minutes, to the time left. */
    fun addReward(amount: Int) = context.putPrefInt(KEY, secondsLeft() + amount * 60)

    fun isUnlocked() = secondsLeft() > 0

    fun start(scope: CoroutineScope) {
        // Cancels an earlier clock, so two loops never count down at double speed.
        clock?.cancel()
        clock = scope.launch {
            while (isUnlocked()) {
                delay(1000)
                // Reads and writes preferences on each tick, so a reward added meanwhile is kept
                // in the count.
                context.putPrefInt(KEY, secondsLeft() - 1)
            }
        }
    }

    private fun secondsLeft() = context.getSavedInt(KEY)

    companion object {
        const val KEY = "key_unlock_seconds"
    }
}
