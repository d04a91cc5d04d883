package unnamed

import android.content.Context
import android.content.SharedPreferences

/** The app's one preferences store. */
object SpHelper {
    fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    fun put(context: Context, key: String, value: String) = prefs(context).edit().putString(key, value).apply()
}
