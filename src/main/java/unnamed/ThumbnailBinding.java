/*
 * Binds the thumbnail layout, whose root FrameLayout wraps a single ImageView. inflate creates the
 * layout, optionally attaches it, and hands the root to bind. bind returns the binding or throws,
 * naming the missing view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import noice.app.R;

/** View binding of thumbnail: the video's picture in its frame. */
public final class ThumbnailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageView thumbnail;

    private ThumbnailBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull
            ImageView thumbnail) {
        this.rootView = rootView;
        this.container = container;
        this.thumbnail = thumbnail;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThumbnailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.thumbnail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThumbnailBinding bind(@NonNull View rootView) {
        // On the first missing child view, id holds the resource that was not found.
        int id;
        missingId: {
            // The container field is the root view itself, cast to FrameLayout, so container and
            // getRoot() return the same object.
            FrameLayout container = (FrameLayout) rootView;

            id = R.id.thumbnail;
            // findChildViewById searches only below the root, so an id on the root view would not
            // be matched here.
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            // The root is cast twice, once as rootView and once as container. Both refer to the
            // one view.
            return new ThumbnailBinding((FrameLayout) rootView, container, thumbnail);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
