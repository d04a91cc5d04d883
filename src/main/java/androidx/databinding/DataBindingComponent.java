package androidx.databinding;

/** Written into the app by the data-binding compiler; the runtime library only refers to it. */
public interface DataBindingComponent {
}
