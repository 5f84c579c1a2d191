package androidx.databinding;

/**
 * The component interface that the data binding compiler generates; the app's bindings use no
 * binding adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
