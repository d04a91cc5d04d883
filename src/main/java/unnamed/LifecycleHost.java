package unnamed;

import androidx.lifecycle.LifecycleOwner;

/** The lifecycle owner a binding observes; BaseActivity is one. */
public interface LifecycleHost extends LifecycleOwner {
}
