/*
 * Binds the logout dialog layout. inflate builds the view tree, then bind checks that both buttons
 * exist below the root before wrapping them. A missing button stops binding with a
 * NullPointerException that names the first missing id, checked cancel first, then logout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import noice.app.R;

/** View binding of dialog_logout: the question and its two buttons. */
public final class DialogLogoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MaterialButton btnCancel;
    @NonNull
    public final MaterialButton btnLogout;

    private DialogLogoutBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnCancel,
            @NonNull MaterialButton btnLogout) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnLogout = btnLogout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching so that inflate returns the layout's own root,
        // which is then added by hand if asked.
        View root = inflater.inflate(R.layout.dialog_logout, parent, false);
        // When attachToParent is true, parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLogoutBinding bind(@NonNull View rootView) {
        // On the first missing child view, id holds the resource that was not found.
        int id;
        missingId: {
            id = R.id.btnCancel;
            MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnLogout;
            MaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
            if (btnLogout == null) {
                break missingId;
            }

            // The cast holds only when the layout's root is a LinearLayout; any other root type
            // throws ClassCastException.
            return new DialogLogoutBinding((LinearLayout) rootView, btnCancel, btnLogout);
        }
        // This line is reached only through a break, so id names the view that failed. For
        // example, if btnCancel is absent, the message names its id and btnLogout is never looked
        // up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
