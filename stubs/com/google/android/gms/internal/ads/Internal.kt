// Stand-in for the Google Mobile Ads internal types that ComponentBuilder uses.
package com.google.android.gms.internal.ads

import android.content.Context

class zzcqj

interface zzeyj

interface zzeyi {
    fun zza(str: String?): zzeyi
    fun zzb(context: Context?): zzeyi
    fun zzc(): zzeyj
}

object zzgxq {
    /** Refuses a required value that was never set. */
    @JvmStatic
    fun <T> zzc(value: T?, type: Class<T>) {
        if (value == null) throw IllegalStateException(type.canonicalName + " must be set")
    }
}
