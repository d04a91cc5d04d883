/*
 * The single private preferences file, app_prefs, shared by all of the app's settings, counters
 * and cached values. put writes with apply.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

object SpHelper {
    fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    fun put(context: Context, key: String, value: String) = prefs(context).edit().putString(key, value).apply()
}
