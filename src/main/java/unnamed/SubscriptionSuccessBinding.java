/*
 * Gives typed access to the three child views of the subscription_success layout. The inflate
 * overloads create the layout and pass its root to bind. bind looks up each child in a fixed order
 * and either returns a binding that holds all of them or throws, naming the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import noice.app.R;

/** The view binding of subscription_success (written by hand: this build has no view binding generator). */
public final class SubscriptionSuccessBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView successMessage;
    @NonNull
    public final View closeButton;
    @NonNull
    public final Button primaryButton;

    private SubscriptionSuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView successMessage,
            @NonNull View closeButton, @NonNull Button primaryButton) {
        this.rootView = rootView;
        this.successMessage = successMessage;
        this.closeButton = closeButton;
        this.primaryButton = primaryButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SubscriptionSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is not attached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubscriptionSuccessBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets matching layout params. Attaching happens
        // separately on the next line, and only when asked.
        View root = inflater.inflate(R.layout.subscription_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubscriptionSuccessBinding bind(@NonNull View rootView) {
        // On the first missing child view, id holds the resource that was not found.
        int id;
        // Before each lookup, id is set to the view about to be searched for. A null result breaks
        // out to the throw below, so the return inside the block is reached only when all three
        // are found.
        missingId: {
            id = R.id.success_message;
            TextView successMessage = ViewBindings.findChildViewById(rootView, id);
            if (successMessage == null) {
                break missingId;
            }

            id = R.id.close_button;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.primary_button;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout, or this cast throws a ClassCastException.
            return new SubscriptionSuccessBinding((LinearLayout) rootView, successMessage, closeButton, primaryButton);
        }
        // The resource's full name, with package, type and entry, makes the exception message
        // point at the exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
