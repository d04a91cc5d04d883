/*
 * Binds the main screen layout: the constructor resolves 23 view slots from the inflated
 * hierarchy, passes most of them to the superclass, keeps the two ConstraintLayouts itself and
 * attaches the included guide layout as a child binding. No expressions of its own are bound, so
 * the dirty-flag bookkeeping mainly forwards invalidation, pending checks and execution to the
 * guide binding. Changes reported by that child set bit 0 through onFieldChange, while
 * invalidateAll sets bit 1 and schedules a rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tiktok.downloader.video.nowatermark.R;

public class ActivityMainBinding extends MainActivityBindingBase {
    /**
     * Describes the single include: the guide layout placed inside slot 1 and resolved into slot
     * 2.
     */
    public static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps view ids to slots 3 through 22; slots 0 and 1 are not in this map and are resolved
     * without an id entry.
     */
    public static final SparseIntArray viewsWithIds;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout guideContainer;
    // bit 0: included layout guide changed, bit 1: full rebind requested
    public long dirtyFlags;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View view) {
        // The 23 slots run from index 0 to the highest index used below, 22.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 23, includes, viewsWithIds));
    }

    public ActivityMainBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 declares one observed local field, id 0, which onFieldChange treats as the guide
        // binding; each cast must match the view type the layout places at that slot.
        super(bindingComponent, view, 1, (AppCompatImageView) bindings[11], (FrameLayout) bindings[5],
                (AppCompatImageView) bindings[8], (AppCompatImageView) bindings[4], (AppCompatButton) bindings[14],
                (AppCompatButton) bindings[13], (AppCompatImageView) bindings[6], (AppCompatButton) bindings[19],
                (CardView) bindings[3], (CardView) bindings[15], (AppCompatEditText) bindings[12],
                (FrameLayout) bindings[7], (FrameLayout) bindings[22], (GuideLayoutBinding) bindings[2],
                (RoundedImageView) bindings[16], (View) bindings[20], (RelativeLayout) bindings[10],
                (NestedScrollView) bindings[9], (AppCompatTextView) bindings[18], (AppCompatTextView) bindings[17],
                (LinearLayoutCompat) bindings[21]);
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.guideContainer = (ConstraintLayout) bindings[1];
        this.guideContainer.setTag(null);
        // Registering the guide as a contained binding is what routes its changes into
        // onFieldChange.
        setContainedBinding(this.layoutGuide);
        setRootTag(view);
        // Overwrites the -1 set above with 2, so the binding starts dirty and the first
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the guide, is observed; any other id reports no change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeLayoutGuide((GuideLayoutBinding) object, fieldId);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutGuide.setLifecycleOwner(lifecycleOwner);
    }

    public final boolean onChangeLayoutGuide(GuideLayoutBinding guideLayoutBinding, int fieldId) {
        // Only field id 0 of the child marks this binding dirty; other ids return false without
        // touching the flags.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        // There are no bound expressions here, so after the flags are reset, execution only means
        // flushing the guide binding.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.layoutGuide);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock, so pending work in the guide alone also makes this binding
        // report pending work.
        if (this.layoutGuide.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing bit 0 with bit 1.
            this.dirtyFlags = 2;
        }
        this.layoutGuide.invalidateAll();
        // The child is invalidated first so the scheduled rebind also flushes the guide.
        requestRebind();
    }

    static {
        includes = new ViewDataBinding.IncludedLayouts(23);
        // Slot 1 (guideContainer) holds the include, which lands in binding index 2.
        includes.setIncludes(1, new String[]{"layout_guide"}, new int[]{2}, new int[]{R.layout.layout_guide});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.cardView, 3);
        viewsWithIds.put(R.id.btMenu, 4);
        viewsWithIds.put(R.id.btDownload, 5);
        viewsWithIds.put(R.id.btTikTok, 6);
        viewsWithIds.put(R.id.frDownloadInstagram, 7);
        viewsWithIds.put(R.id.btDownloadInstagram, 8);
        viewsWithIds.put(R.id.scrollView, 9);
        viewsWithIds.put(R.id.rlEdt, 10);
        viewsWithIds.put(R.id.btCleanEdt, 11);
        viewsWithIds.put(R.id.edt, 12);
        viewsWithIds.put(R.id.btStartDownload, 13);
        viewsWithIds.put(R.id.btPaste, 14);
        viewsWithIds.put(R.id.crPreview, 15);
        viewsWithIds.put(R.id.ivPreview, 16);
        viewsWithIds.put(R.id.tvTitle, 17);
        viewsWithIds.put(R.id.tvNickname, 18);
        viewsWithIds.put(R.id.btWatchNow, 19);
        viewsWithIds.put(R.id.lock, 20);
        viewsWithIds.put(R.id.viewLoadAds, 21);
        viewsWithIds.put(R.id.frameBannerAds, 22);
    }
}
