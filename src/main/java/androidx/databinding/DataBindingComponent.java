package androidx.databinding;

/**
 * Stand-in for the interface the data binding annotation processor generates in an app (this Maven
 * build has none): it would hand out the instances of the app's binding adapters, and the app's
 * binding adapters are all static, so it has no members.
 */
public interface DataBindingComponent {
}
