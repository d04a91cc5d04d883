package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import com.makeramen.roundedimageview.RoundedImageView

/** ActivityMainBinding's views, in the order of its constructor call. */
abstract class MainActivityBindingBase(
    bindingComponent: BindingComponent?, root: View, localFieldCount: Int,
    @JvmField val btCleanEdt: AppCompatImageView,
    @JvmField val btDownload: FrameLayout,
    @JvmField val btDownloadInstagram: AppCompatImageView,
    @JvmField val btMenu: AppCompatImageView,
    @JvmField val btPaste: AppCompatButton,
    @JvmField val btStartDownload: AppCompatButton,
    @JvmField val btTikTok: AppCompatImageView,
    @JvmField val btWatchNow: AppCompatButton,
    @JvmField val cardView: CardView,
    @JvmField val crPreview: CardView,
    @JvmField val edt: AppCompatEditText,
    @JvmField val frDownloadInstagram: FrameLayout,
    @JvmField val frameBannerAds: FrameLayout,
    @JvmField val layoutGuide: GuideLayoutBinding,
    @JvmField val ivPreview: RoundedImageView,
    @JvmField val lock: View,
    @JvmField val rlEdt: RelativeLayout,
    @JvmField val scrollView: NestedScrollView,
    @JvmField val tvNickname: AppCompatTextView,
    @JvmField val tvTitle: AppCompatTextView,
    @JvmField val viewLoadAds: LinearLayoutCompat
) : ViewDataBinding(bindingComponent, root, localFieldCount) {

    // A LifecycleHost goes through the overload below, which ActivityMainBinding extends.
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) =
        if (lifecycleOwner is LifecycleHost) setLifecycleOwner(lifecycleOwner) else super.setLifecycleOwner(lifecycleOwner)

    open fun setLifecycleOwner(lifecycleHost: LifecycleHost) = super.setLifecycleOwner(lifecycleHost)

    override fun setVariable(variableId: Int, value: Any?) = false
}
