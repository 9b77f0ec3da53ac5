package unnamed;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/** Finds a binding's views below its root (the root itself is not matched). */
public final class ChildViews {
    private ChildViews() {
    }

    @Nullable
    public static View findById(View rootView, @IdRes int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
