package androidx.databinding

/** The data-binding compiler would write it; the runtime refers to it. */
interface DataBindingComponent
