package android.databinding;

/**
 * Holder of binding adapters for the bindings. The layouts use no instance binding adapters, so it
 * declares nothing.
 */
public interface DataBindingComponent {
}
