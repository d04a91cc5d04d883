package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tiktok.downloader.wall.picture.core.model.FileModel;
import com.tiktok.downloader.video.nowatermark.R;

import java.util.List;

public class ActivityDownloadBinding extends ViewDataBinding {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final AppCompatImageView btBack;
    public final AppCompatImageView ivNoData;
    public final RecyclerView rvDownload;
    public final AppCompatTextView tvCount;
    public CountViewModel viewModel;
    // bit 0: count changed, bit 1: files changed, bit 2: view model set, bit 3: full rebind requested
    public long dirtyFlags;

    public ActivityDownloadBinding(BindingComponent bindingComponent, View view) {
        // Slot 0 is the root, 1 to 4 come from viewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, viewsWithIds));
    }

    public ActivityDownloadBinding(BindingComponent bindingComponent, View view, Object[] bindings) {
        // The view model's count and files are observed as local fields 0 and 1.
        super(bindingComponent, view, 2);
        this.btBack = (AppCompatImageView) bindings[1];
        this.rvDownload = (RecyclerView) bindings[2];
        this.ivNoData = (AppCompatImageView) bindings[3];
        this.tvCount = (AppCompatTextView) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void setViewModel(CountViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            this.dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CountViewModel model = this.viewModel;
        if (model == null) {
            return;
        }
        updateLiveDataRegistration(0, model.getCount());
        updateLiveDataRegistration(1, model.getFiles());
        // Each value is bound only when it or the view model changed, so a new count does not
        // bring back a list the adapter has since changed.
        if ((flags & 0b1101) != 0) {
            Integer count = model.getCount().getValue();
            int value = count == null ? 0 : count;
            this.tvCount.setText(String.valueOf(value));
            this.ivNoData.setVisibility(value == 0 ? View.VISIBLE : View.GONE);
        }
        List<FileModel> files = model.getFiles().getValue();
        if ((flags & 0b1110) != 0 && files != null && this.rvDownload.getAdapter() instanceof FileAdapter) {
            ((FileAdapter) this.rvDownload.getAdapter()).submitList(files);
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
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    static {
        viewsWithIds.put(R.id.btBack, 1);
        viewsWithIds.put(R.id.rvDownload, 2);
        viewsWithIds.put(R.id.ivNoData, 3);
        viewsWithIds.put(R.id.tvCount, 4);
    }
}
