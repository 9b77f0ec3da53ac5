package unnamed;

import androidx.viewbinding.ViewBinding;

/** A hand-written view binding: the view binding library's interface under the name its bindings use. */
public interface BindingRoot extends ViewBinding {
}
