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
        // Slot 0 is the root, 1 the guide video button.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, viewsWithIds));
    }

    public GuideLayoutBinding(BindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.btGuideVideoNow = (AppCompatButton) bindings[1];
        ((View) bindings[0]).setTag(null);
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
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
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
