/*
 * Hand-written binding for activity_download. The constructor finds the back button, list,
 * empty-state image and count text by id, and setViewModel wires them to CountViewModel's
 * LiveData. The views are updated by observers instead of binding expressions, so every
 * generated-binding hook reports nothing to do. setViewModel needs the lifecycle owner set on the
 * binding and a FileAdapter already attached to rvDownload.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tiktok.downloader.video.nowatermark.R;

public class ActivityDownloadBinding extends ViewDataBinding {
    /**
     * Maps each view id to the array slot the constructor reads. Slots 1 to 4 are used, which is
     * why the array length passed to mapBindings is 5.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final AppCompatImageView btBack;
    public final RecyclerView rvDownload;
    public final AppCompatImageView ivNoData;
    public final AppCompatTextView tvCount;

    public ActivityDownloadBinding(DataBindingComponent bindingComponent, View view) {
        // Zero local observable fields, so nothing in this binding is tracked through the
        // field-change mechanism.
        super(bindingComponent, view, 0);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 5, null, viewsWithIds);
        this.btBack = (AppCompatImageView) bindings[1];
        this.rvDownload = (RecyclerView) bindings[2];
        this.ivNoData = (AppCompatImageView) bindings[3];
        this.tvCount = (AppCompatTextView) bindings[4];
        // Clears the root's plain tag, then records this binding on the root through setRootTag.
        view.setTag(null);
        setRootTag(view);
    }

    /** Binds the count, with ivNoData shown at zero, and hands the files to the list's FileAdapter. */
    public void setViewModel(CountViewModel viewModel) {
        // getLifecycleOwner() must already be set, as BaseActivity does in onCreate before calling
        // its hooks. The observers then stop together with the screen.
        viewModel.getCount().observe(getLifecycleOwner(), count -> {
            this.tvCount.setText(String.valueOf(count));
            // For example, a count of 0 shows ivNoData, and a count of 3 sets it to GONE so it
            // takes no space.
            this.ivNoData.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        });
        // The adapter on rvDownload must be a FileAdapter and must be set before the first list
        // arrives. submitList diffs each new list against the rows already shown.
        viewModel.getFiles().observe(getLifecycleOwner(), files -> ((FileAdapter) this.rvDownload.getAdapter()).submitList(files));
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    // The views take the view model's values from its LiveData, so nothing is ever pending.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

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
        // These indexes must match the slots read in the constructor, so changing one means
        // changing both.
        viewsWithIds.put(R.id.btBack, 1);
        viewsWithIds.put(R.id.rvDownload, 2);
        viewsWithIds.put(R.id.ivNoData, 3);
        viewsWithIds.put(R.id.tvCount, 4);
    }
}
