/*
 * Wraps an inflated audiobook_copy_view, whose root is itself a TextView, so callers get that text
 * view typed through getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import noice.app.R;

/** View binding of audiobook_copy_view: the audiobook copy block's text. */
public final class AudiobookCopyViewBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private AudiobookCopyViewBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static AudiobookCopyViewBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching and then calling addView keeps root as the layout's own
        // view. Inflating with attachment would return the parent instead.
        View root = inflater.inflate(R.layout.audiobook_copy_view, parent, false);
        // parent must not be null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AudiobookCopyViewBinding bind(@NonNull View rootView) {
        // A root that is not a TextView fails here with a ClassCastException.
        return new AudiobookCopyViewBinding((TextView) rootView);
    }
}
