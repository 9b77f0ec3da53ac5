/*
 * Wraps the donate_view layout: inflate creates it and hands the root to bind, which looks up the
 * donate button and keeps both for callers.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import noice.app.R;

/** View binding of donate_view: the donate button. */
public final class DonateViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final MaterialButton donateButton;

    private DonateViewBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton donateButton) {
        this.rootView = rootView;
        this.donateButton = donateButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DonateViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout's own root rather than the parent. The
        // root is added to the parent afterwards only when asked, and that step needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.donate_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DonateViewBinding bind(@NonNull View rootView) {
        int id = R.id.donateButton;
        MaterialButton donateButton = ViewBindings.findChildViewById(rootView, id);
        if (donateButton != null) {
            // The layout's root must be a FrameLayout, or this cast throws.
            return new DonateViewBinding((FrameLayout) rootView, donateButton);
        }
        // When the layout has no donateButton, the exception message carries the id's resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
