/*
 * Collects a context and a string identifier through two chained setters, then builds a
 * ComponentImpl from them and the app component given at construction. Both setters throw on null
 * at once, and zzc passes each stored value with its expected class to zzgxq.zzc before
 * constructing.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcqj;
import com.google.android.gms.internal.ads.zzeyi;
import com.google.android.gms.internal.ads.zzeyj;
import com.google.android.gms.internal.ads.zzgxq;

import java.util.Objects;

public final class ComponentBuilder implements zzeyi {
    public final AppComponent appComponent;

    public Context context;

    public String identifier;

    /**
     * The second argument is never stored.
     */
    public ComponentBuilder(AppComponent appComponent, zzcqj ignored) {
        this.appComponent = appComponent;
    }

    @Override
    public final zzeyi zza(String str) {
        Objects.requireNonNull(str);
        this.identifier = str;
        return this;
    }

    @Override
    public final zzeyi zzb(Context context) {
        Objects.requireNonNull(context);
        this.context = context;
        return this;
    }

    @Override
    public final zzeyj zzc() {
        zzgxq.zzc(this.context, Context.class);
        zzgxq.zzc(this.identifier, String.class);
        return new ComponentImpl(this.appComponent, this.context, this.identifier, null);
    }
}
