package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.tiktok.downloader.video.nowatermark.R;

public class GuideLayoutBinding extends ViewDataBinding {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final AppCompatButton btGuideVideoNow;
    public long dirtyFlags;

    public GuideLayoutBinding(BindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.btGuideVideoNow = (AppCompatButton) ViewDataBinding.mapBindings(bindingComponent, view, 2, null, viewsWithIds)[1];
        view.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected synchronized void executeBindings() {
        this.dirtyFlags = 0;
    }

    @Override
    public synchronized boolean hasPendingBindings() {
        return this.dirtyFlags != 0;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    static {
        viewsWithIds.put(R.id.btGuideVideoNow, 1);
    }
}
