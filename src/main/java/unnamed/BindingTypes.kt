package unnamed

import androidx.databinding.DataBindingComponent
import androidx.lifecycle.LifecycleOwner

interface BindingComponent : DataBindingComponent

interface LifecycleHost : LifecycleOwner
