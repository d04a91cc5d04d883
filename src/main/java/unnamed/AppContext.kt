package unnamed

import android.content.Context

/** The application context, kept by App at start. */
object AppContext {
    lateinit var context: Context

    fun get(): Context = context
}
