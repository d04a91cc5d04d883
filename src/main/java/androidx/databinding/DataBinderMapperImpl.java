package androidx.databinding;

import android.view.View;

import com.tiktok.downloader.video.nowatermark.R;

import unnamed.ActivityDownloadBinding;
import unnamed.ActivityMainBinding;
import unnamed.BindingComponent;
import unnamed.GuideLayoutBinding;

/** The mapper DataBindingUtil creates; the data-binding compiler would write it. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        BindingComponent bindingComponent = (BindingComponent) component;
        return layoutId == R.layout.activity_main ? new ActivityMainBinding(bindingComponent, view)
                : layoutId == R.layout.layout_guide ? new GuideLayoutBinding(bindingComponent, view)
                : layoutId == R.layout.activity_download ? new ActivityDownloadBinding(bindingComponent, view) : null;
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
