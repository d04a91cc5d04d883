package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tiktok.downloader.video.nowatermark.R;

public class ActivityDownloadBinding extends ViewDataBinding {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final AppCompatImageView btBack;
    public final RecyclerView rvDownload;
    public final AppCompatImageView ivNoData;
    public final AppCompatTextView tvCount;
    public CountViewModel viewModel;
    // bit 0: count changed, bit 1: files changed, bit 2: view model set, bit 3: full rebind requested
    public long dirtyFlags;

    public ActivityDownloadBinding(BindingComponent bindingComponent, View view) {
        // The view model's count and files are observed as local fields 0 and 1.
        super(bindingComponent, view, 2);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 5, null, viewsWithIds);
        this.btBack = (AppCompatImageView) bindings[1];
        this.rvDownload = (RecyclerView) bindings[2];
        this.ivNoData = (AppCompatImageView) bindings[3];
        this.tvCount = (AppCompatTextView) bindings[4];
        view.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void setViewModel(CountViewModel viewModel) {
        this.viewModel = viewModel;
        onFieldChange(2, viewModel, 0);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected synchronized boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        this.dirtyFlags |= 1L << localFieldId;
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if (this.viewModel == null) {
            return;
        }
        updateLiveDataRegistration(0, this.viewModel.getCount());
        updateLiveDataRegistration(1, this.viewModel.getFiles());
        // Each value is bound only when it or the view model changed, so a new count does not
        // bring back a list the adapter has since changed.
        if ((flags & 0b1101) != 0) {
            Integer count = this.viewModel.getCount().getValue();
            this.tvCount.setText(String.valueOf(count));
            this.ivNoData.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        }
        if ((flags & 0b1110) != 0) {
            ((FileAdapter) this.rvDownload.getAdapter()).submitList(this.viewModel.getFiles().getValue());
        }
    }

    @Override
    public synchronized boolean hasPendingBindings() {
        return this.dirtyFlags != 0;
    }

    @Override
    public void invalidateAll() {
        onFieldChange(3, null, 0);
        requestRebind();
    }

    static {
        viewsWithIds.put(R.id.btBack, 1);
        viewsWithIds.put(R.id.rvDownload, 2);
        viewsWithIds.put(R.id.ivNoData, 3);
        viewsWithIds.put(R.id.tvCount, 4);
    }
}
