/*
 * Maps a layout resource id to its hand-written binding class, so DataBindingUtil can build a
 * binding for each of the app's three layouts. Only the single-root-view lookup is filled in. The
 * multi-view, tag and BR-name lookups answer null or 0.
 */
package androidx.databinding;

import android.view.View;

import com.tiktok.downloader.video.nowatermark.R;

import unnamed.ActivityDownloadBinding;
import unnamed.ActivityMainBinding;
import unnamed.GuideLayoutBinding;

/** The mapper DataBindingUtil creates; the data-binding compiler would write it. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each branch compares the id against one layout, and any other layout id gives null.
        return layoutId == R.layout.activity_main ? new ActivityMainBinding(component, view)
                : layoutId == R.layout.layout_guide ? new GuideLayoutBinding(component, view)
                : layoutId == R.layout.activity_download ? new ActivityDownloadBinding(component, view) : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
