package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcqj;
import com.google.android.gms.internal.ads.zzeyj;

public final class ComponentImpl implements zzeyj {
    public final AppComponent appComponent;
    public final Context context;
    public final String identifier;

    ComponentImpl(AppComponent appComponent, Context context, String identifier, zzcqj ignored) {
        this.appComponent = appComponent;
        this.context = context;
        this.identifier = identifier;
    }
}
