/*
 * Holds typed references to the views of the cast bottom-sheet layout so callers need not look
 * them up by ID. inflate creates the layout from R.layout.fragment_bottom_sheet_cast, optionally
 * adds it to a parent, and hands the root to bind. bind finds every required child by ID and
 * either builds the binding or throws on the first one that is absent. The constructor only stores
 * what bind found, so all checking happens in bind. getRoot gives back the top-level
 * ConstraintLayout that the lookups started from.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import noice.app.R;

/**
 * All fifteen fields are final and set once by the constructor, and after bind succeeds none of
 * them is null.
 */
public final class BottomSheetCastBinding implements BindingRoot {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final MaterialButton btnEmpty;
    @NonNull
    public final ConstraintLayout emptyView;
    @NonNull
    public final LinearLayoutCompat frame;
    @NonNull
    public final AppCompatImageView imgEmpty;
    @NonNull
    public final MaterialButton learnMore;
    /**
     * Looked up under R.id.pb, not under an ID matching the field name.
     */
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final LinearLayoutCompat textLayout;
    @NonNull
    public final TextView txtDevice;
    @NonNull
    public final TextView txtEmptyDescription;
    @NonNull
    public final TextView txtEmptyTitle;
    @NonNull
    public final TextView txtTitle;
    /**
     * Found under R.id.view, while viewBottom comes from R.id.view1; bind checks neither of them
     * for any type narrower than View.
     */
    @NonNull
    public final View viewTop;
    @NonNull
    public final View viewBottom;

    public BottomSheetCastBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnEmpty, @NonNull ConstraintLayout emptyView,
            @NonNull LinearLayoutCompat frame, @NonNull AppCompatImageView imgEmpty,
            @NonNull MaterialButton learnMore, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView rvList, @NonNull LinearLayoutCompat textLayout,
            @NonNull TextView txtDevice, @NonNull TextView txtEmptyDescription,
            @NonNull TextView txtEmptyTitle, @NonNull TextView txtTitle, @NonNull View viewTop,
            @NonNull View viewBottom) {
        this.rootView = rootView;
        this.btnEmpty = btnEmpty;
        this.emptyView = emptyView;
        this.frame = frame;
        this.imgEmpty = imgEmpty;
        this.learnMore = learnMore;
        this.progressBar = progressBar;
        this.rvList = rvList;
        this.textLayout = textLayout;
        this.txtDevice = txtDevice;
        this.txtEmptyDescription = txtEmptyDescription;
        this.txtEmptyTitle = txtEmptyTitle;
        this.txtTitle = txtTitle;
        this.viewTop = viewTop;
        this.viewBottom = viewBottom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetCastBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, so it can supply layout parameters for
        // the root without adding it; the add happens only below, so attachToParent true requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.fragment_bottom_sheet_cast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child throws even though the root may already
        // sit inside parent.
        return bind(root);
    }

    @NonNull
    public static BottomSheetCastBinding bind(@NonNull View rootView) {
        // On the first missing child view, id holds the resource that was not found.
        int id;
        // A break from this labeled block skips the return and lands on the exception below; the
        // block cannot end normally because its last statement returns.
        missingId: {
            id = R.id.btnEmpty;
            MaterialButton btnEmpty = (MaterialButton) ChildViews.findById(rootView, id);
            if (btnEmpty == null) {
                break missingId;
            }

            id = R.id.emptyView;
            ConstraintLayout emptyView = (ConstraintLayout) ChildViews.findById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.frame;
            LinearLayoutCompat frame = (LinearLayoutCompat) ChildViews.findById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.imgEmpty;
            AppCompatImageView imgEmpty = (AppCompatImageView) ChildViews.findById(rootView, id);
            if (imgEmpty == null) {
                break missingId;
            }

            id = R.id.learnMore;
            MaterialButton learnMore = (MaterialButton) ChildViews.findById(rootView, id);
            if (learnMore == null) {
                break missingId;
            }

            id = R.id.pb;
            ProgressBar progressBar = (ProgressBar) ChildViews.findById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rvList;
            RecyclerView rvList = (RecyclerView) ChildViews.findById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.textLayout;
            LinearLayoutCompat textLayout = (LinearLayoutCompat) ChildViews.findById(rootView, id);
            if (textLayout == null) {
                break missingId;
            }

            id = R.id.txtDevice;
            TextView txtDevice = (TextView) ChildViews.findById(rootView, id);
            if (txtDevice == null) {
                break missingId;
            }

            id = R.id.txtEmptyDescription;
            TextView txtEmptyDescription = (TextView) ChildViews.findById(rootView, id);
            if (txtEmptyDescription == null) {
                break missingId;
            }

            id = R.id.txtEmptyTitle;
            TextView txtEmptyTitle = (TextView) ChildViews.findById(rootView, id);
            if (txtEmptyTitle == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = (TextView) ChildViews.findById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.view;
            View viewTop = ChildViews.findById(rootView, id);
            if (viewTop == null) {
                break missingId;
            }

            id = R.id.view1;
            View viewBottom = ChildViews.findById(rootView, id);
            if (viewBottom == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups found a view; the cast throws
            // ClassCastException if the supplied root is not a ConstraintLayout.
            return new BottomSheetCastBinding((ConstraintLayout) rootView, btnEmpty, emptyView,
                    frame, imgEmpty, learnMore, progressBar, rvList, textLayout, txtDevice,
                    txtEmptyDescription, txtEmptyTitle, txtTitle, viewTop, viewBottom);
        }
        // Example: if the rvList lookup returns null, id still holds R.id.rvList and
        // getResourceName gives its full package:type/entry name, so the message ends with that
        // name and the views after it are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
