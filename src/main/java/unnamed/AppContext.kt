/*
 * Global Context set by App.onCreate. It is lateinit, so reading it before that throws.
 */
package unnamed

import android.content.Context

object AppContext {
    lateinit var context: Context

    fun get(): Context = context
}
