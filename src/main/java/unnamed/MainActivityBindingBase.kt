/*
 * Base binding for the main screen's layout. Each view with an id is a constructor-supplied field,
 * so the subclass built from a root view finds the views and passes them up. It binds no
 * variables.
 */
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
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.makeramen.roundedimageview.RoundedImageView

abstract class MainActivityBindingBase(
    bindingComponent: DataBindingComponent?, root: View, localFieldCount: Int,
    val btCleanEdt: AppCompatImageView,
    val btDownload: FrameLayout,
    val btDownloadInstagram: AppCompatImageView,
    val btMenu: AppCompatImageView,
    val btPaste: AppCompatButton,
    val btStartDownload: AppCompatButton,
    val btTikTok: AppCompatImageView,
    val btWatchNow: AppCompatButton,
    val cardView: CardView,
    val crPreview: CardView,
    val edt: AppCompatEditText,
    val frDownloadInstagram: FrameLayout,
    val frameBannerAds: FrameLayout,
    @JvmField val layoutGuide: GuideLayoutBinding,
    val ivPreview: RoundedImageView,
    val lock: View,
    val rlEdt: RelativeLayout,
    val scrollView: NestedScrollView,
    val tvNickname: AppCompatTextView,
    val tvTitle: AppCompatTextView,
    val viewLoadAds: LinearLayoutCompat
) : ViewDataBinding(bindingComponent, root, localFieldCount) {

    /**
     * false tells the data-binding runtime that this binding knows no variable id.
     */
    override fun setVariable(variableId: Int, value: Any?) = false
}
