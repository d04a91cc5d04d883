/*
 * Binding for layout_guide, held by the main screen's binding as layoutGuide. It exposes only its
 * one button, and it binds no expressions or variables, so every hook refuses or does nothing.
 */
package unnamed

import android.util.SparseIntArray
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.tiktok.downloader.video.nowatermark.R

class GuideLayoutBinding(bindingComponent: DataBindingComponent?, view: View) : ViewDataBinding(bindingComponent, view, 0) {
    /**
     * Slot 1 is the button, so the array length is 2. viewsWithIds lives in the companion, which
     * is ready before any constructor runs.
     */
    val btGuideVideoNow = mapBindings(bindingComponent, view, 2, null, viewsWithIds)[1] as AppCompatButton

    init {
        // Clears the root's plain tag, then records this binding on the root.
        view.tag = null
        setRootTag(view)
    }

    // layout_guide binds no expressions, so nothing is ever pending.
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    override fun setVariable(variableId: Int, value: Any?) = false

    override fun executeBindings() {}

    override fun hasPendingBindings() = false

    override fun invalidateAll() {}

    companion object {
        val viewsWithIds = SparseIntArray().apply { put(R.id.btGuideVideoNow, 1) }
    }
}
