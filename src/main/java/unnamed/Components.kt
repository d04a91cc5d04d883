/*
 * AppComponent is an empty class, and ComponentImpl holds the three values ComponentBuilder
 * collects. It implements zzeyj and keeps none of its last argument.
 */
package unnamed

import android.content.Context
import com.google.android.gms.internal.ads.zzcqj
import com.google.android.gms.internal.ads.zzeyj

class AppComponent

/** What ComponentBuilder builds. */
class ComponentImpl(val appComponent: AppComponent, val context: Context, val identifier: String, ignored: zzcqj?) : zzeyj
