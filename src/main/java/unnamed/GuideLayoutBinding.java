package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.tiktok.downloader.video.nowatermark.R;

public class GuideLayoutBinding extends ViewDataBinding {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final AppCompatButton btGuideVideoNow;

    public GuideLayoutBinding(BindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.btGuideVideoNow = (AppCompatButton) ViewDataBinding.mapBindings(bindingComponent, view, 2, null, viewsWithIds)[1];
        view.setTag(null);
        setRootTag(view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    // layout_guide binds no expressions, so nothing is ever pending.
    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    static {
        viewsWithIds.put(R.id.btGuideVideoNow, 1);
    }
}
