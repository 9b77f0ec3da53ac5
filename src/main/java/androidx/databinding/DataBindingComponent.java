package androidx.databinding;

/**
 * Stand-in for the interface the data binding annotation processor generates in an app, with a getter
 * per binding adapter class that has instance methods. The app's bindings use none, so it is empty.
 */
public interface DataBindingComponent {
}
