/*
 * The data binding annotation processor normally generates this interface. The runtime refers to
 * it but does not ship it, so the app provides it. It stays empty because the app declares no
 * instance @BindingAdapter methods.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
