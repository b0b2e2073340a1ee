package androidx.databinding;

/**
 * The data-binding component of this app (normally written by the data-binding compiler, which
 * this build does not run). The app declares no instance binding adapters, so it has no methods.
 */
public interface DataBindingComponent {
}
