package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.makeramen.roundedimageview.RoundedImageView;

public abstract class MainActivityBindingBase extends ViewDataBinding {
    public final AppCompatImageView btCleanEdt;
    public final FrameLayout btDownload;
    public final AppCompatImageView btDownloadInstagram;
    public final AppCompatImageView btMenu;
    public final AppCompatButton btPaste;
    public final AppCompatButton btStartDownload;
    public final AppCompatImageView btTikTok;
    public final AppCompatButton btWatchNow;
    public final CardView cardView;
    public final CardView crPreview;
    public final AppCompatEditText edt;
    public final FrameLayout frDownloadInstagram;
    public final FrameLayout frameBannerAds;
    public final GuideLayoutBinding layoutGuide;
    public final RoundedImageView ivPreview;
    public final View lock;
    public final RelativeLayout rlEdt;
    public final NestedScrollView scrollView;
    public final AppCompatTextView tvNickname;
    public final AppCompatTextView tvTitle;
    public final LinearLayoutCompat viewLoadAds;

    protected MainActivityBindingBase(BindingComponent bindingComponent, View root, int localFieldCount,
            AppCompatImageView btCleanEdt, FrameLayout btDownload, AppCompatImageView btDownloadInstagram,
            AppCompatImageView btMenu, AppCompatButton btPaste, AppCompatButton btStartDownload,
            AppCompatImageView btTikTok, AppCompatButton btWatchNow, CardView cardView, CardView crPreview,
            AppCompatEditText edt, FrameLayout frDownloadInstagram, FrameLayout frameBannerAds,
            GuideLayoutBinding layoutGuide, RoundedImageView ivPreview, View lock, RelativeLayout rlEdt,
            NestedScrollView scrollView, AppCompatTextView tvNickname, AppCompatTextView tvTitle,
            LinearLayoutCompat viewLoadAds) {
        super(bindingComponent, root, localFieldCount);
        this.btCleanEdt = btCleanEdt;
        this.btDownload = btDownload;
        this.btDownloadInstagram = btDownloadInstagram;
        this.btMenu = btMenu;
        this.btPaste = btPaste;
        this.btStartDownload = btStartDownload;
        this.btTikTok = btTikTok;
        this.btWatchNow = btWatchNow;
        this.cardView = cardView;
        this.crPreview = crPreview;
        this.edt = edt;
        this.frDownloadInstagram = frDownloadInstagram;
        this.frameBannerAds = frameBannerAds;
        this.layoutGuide = layoutGuide;
        this.ivPreview = ivPreview;
        this.lock = lock;
        this.rlEdt = rlEdt;
        this.scrollView = scrollView;
        this.tvNickname = tvNickname;
        this.tvTitle = tvTitle;
        this.viewLoadAds = viewLoadAds;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // A LifecycleHost goes through the overload below, which ActivityMainBinding extends.
        if (lifecycleOwner instanceof LifecycleHost) {
            setLifecycleOwner((LifecycleHost) lifecycleOwner);
        } else {
            super.setLifecycleOwner(lifecycleOwner);
        }
    }

    public void setLifecycleOwner(LifecycleHost lifecycleHost) {
        super.setLifecycleOwner(lifecycleHost);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // activity_main declares no variables.
        return false;
    }
}
