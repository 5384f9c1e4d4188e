package androidx.databinding;

/**
 * What the data-binding compiler generates: getters for instance binding adapters (none here).
 */
public interface DataBindingComponent {
}
