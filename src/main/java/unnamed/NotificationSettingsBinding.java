/*
 * Binds an inflated notification_settings layout to its FrameLayout root plus 25 typed children.
 * These are an error view, four LinearLayout section groups, ten FrameLayout rows and ten
 * SwitchMaterial toggles. inflate builds the tree without attaching, optionally adds it to the
 * parent, and hands the root to bind. bind looks the children up one by one in a fixed order. It
 * either returns a binding whose every reference is non-null or throws, naming the first ID it
 * could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.switchmaterial.SwitchMaterial;

import noice.app.R;

/** View binding of notification_settings: the error view, the section groups, the rows and their toggles. */
public final class NotificationSettingsBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. It is the same view that was passed to bind,
     * cast to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;
    /**
     * Found by the same lookup as the other children, so it is never null once a binding exists.
     */
    @NonNull
    public final ErrorView errorView;
    /**
     * The four section containers come first in the lookup order, so a missing group is reported
     * before any missing row or toggle.
     */
    @NonNull
    public final LinearLayout activityGroup;
    @NonNull
    public final LinearLayout generalGroup;
    @NonNull
    public final LinearLayout contentGroup;
    @NonNull
    public final LinearLayout creatorGroup;
    /**
     * The ten row containers are all FrameLayouts.
     */
    @NonNull
    public final FrameLayout userActionsRow;
    @NonNull
    public final FrameLayout followeeRow;
    @NonNull
    public final FrameLayout generalInfoRow;
    @NonNull
    public final FrameLayout appUpdateRow;
    @NonNull
    public final FrameLayout newContentRow;
    @NonNull
    public final FrameLayout recommendationRow;
    @NonNull
    public final FrameLayout playlistRow;
    @NonNull
    public final FrameLayout radioLiveRow;
    @NonNull
    public final FrameLayout liveRow;
    @NonNull
    public final FrameLayout creatorRow;
    /**
     * The ten toggles are looked up last. If several views are absent, a missing toggle is
     * reported only when every group and row was found.
     */
    @NonNull
    public final SwitchMaterial userActionsToggle;
    @NonNull
    public final SwitchMaterial followeeToggle;
    @NonNull
    public final SwitchMaterial generalInfoToggle;
    @NonNull
    public final SwitchMaterial appUpdateToggle;
    @NonNull
    public final SwitchMaterial newContentToggle;
    @NonNull
    public final SwitchMaterial recommendationToggle;
    @NonNull
    public final SwitchMaterial playlistToggle;
    @NonNull
    public final SwitchMaterial radioToggle;
    @NonNull
    public final SwitchMaterial liveToggle;
    @NonNull
    public final SwitchMaterial creatorToggle;

    /**
     * Private, so bind is the only way to obtain an instance, which guarantees all fields are
     * non-null. Many parameters share a type, so the argument order in bind's final call must
     * match this list exactly; a swapped pair of rows or toggles would still compile.
     */
    private NotificationSettingsBinding(@NonNull FrameLayout rootView, @NonNull ErrorView errorView,
            @NonNull LinearLayout activityGroup, @NonNull LinearLayout generalGroup, @NonNull
            LinearLayout contentGroup, @NonNull LinearLayout creatorGroup, @NonNull FrameLayout
            userActionsRow, @NonNull FrameLayout followeeRow, @NonNull FrameLayout generalInfoRow,
            @NonNull FrameLayout appUpdateRow, @NonNull FrameLayout newContentRow, @NonNull
            FrameLayout recommendationRow, @NonNull FrameLayout playlistRow, @NonNull FrameLayout
            radioLiveRow, @NonNull FrameLayout liveRow, @NonNull FrameLayout creatorRow, @NonNull
            SwitchMaterial userActionsToggle, @NonNull SwitchMaterial followeeToggle, @NonNull
            SwitchMaterial generalInfoToggle, @NonNull SwitchMaterial appUpdateToggle, @NonNull
            SwitchMaterial newContentToggle, @NonNull SwitchMaterial recommendationToggle, @NonNull
            SwitchMaterial playlistToggle, @NonNull SwitchMaterial radioToggle, @NonNull
            SwitchMaterial liveToggle, @NonNull SwitchMaterial creatorToggle) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.activityGroup = activityGroup;
        this.generalGroup = generalGroup;
        this.contentGroup = contentGroup;
        this.creatorGroup = creatorGroup;
        this.userActionsRow = userActionsRow;
        this.followeeRow = followeeRow;
        this.generalInfoRow = generalInfoRow;
        this.appUpdateRow = appUpdateRow;
        this.newContentRow = newContentRow;
        this.recommendationRow = recommendationRow;
        this.playlistRow = playlistRow;
        this.radioLiveRow = radioLiveRow;
        this.liveRow = liveRow;
        this.creatorRow = creatorRow;
        this.userActionsToggle = userActionsToggle;
        this.followeeToggle = followeeToggle;
        this.generalInfoToggle = generalInfoToggle;
        this.appUpdateToggle = appUpdateToggle;
        this.newContentToggle = newContentToggle;
        this.recommendationToggle = recommendationToggle;
        this.playlistToggle = playlistToggle;
        this.radioToggle = radioToggle;
        this.liveToggle = liveToggle;
        this.creatorToggle = creatorToggle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the FrameLayout type rather than plain View, so callers get the root's concrete
        // type without casting.
        return rootView;
    }

    @NonNull
    public static NotificationSettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater resolve the root's layout params even though the view
        // is not attached yet.
        View root = inflater.inflate(R.layout.notification_settings, parent, false);
        if (attachToParent) {
            // Attaching is done by hand after inflation. A null parent with attachToParent true
            // throws here.
            parent.addView(root);
        }
        // Inflation and binding share one path, so inflate fails in exactly the cases that bind
        // does.
        return bind(root);
    }

    /**
     * Accepts a root that was inflated elsewhere. The root must be a FrameLayout, because it is
     * cast only after all 25 children are found.
     */
    @NonNull
    public static NotificationSettingsBinding bind(@NonNull View rootView) {
        // On the first missing child view, id holds the resource that was not found.
        int id;
        // Each failed lookup breaks out of this block to the throw below. The block otherwise ends
        // in a return, so code after it runs only on a missing view.
        missingId: {
            // The order of these lookups decides which ID is reported. For example, if both
            // errorView and creatorToggle are absent, only errorView is named, because the first
            // null breaks out at once.
            id = R.id.errorView;
            ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            // From here on, each step overwrites id before searching, so at a break id always
            // holds the ID that just failed.
            id = R.id.activityGroup;
            LinearLayout activityGroup = ViewBindings.findChildViewById(rootView, id);
            if (activityGroup == null) {
                break missingId;
            }

            id = R.id.generalGroup;
            LinearLayout generalGroup = ViewBindings.findChildViewById(rootView, id);
            if (generalGroup == null) {
                break missingId;
            }

            id = R.id.contentGroup;
            LinearLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) {
                break missingId;
            }

            id = R.id.creatorGroup;
            LinearLayout creatorGroup = ViewBindings.findChildViewById(rootView, id);
            if (creatorGroup == null) {
                break missingId;
            }

            // The rows are searched after all four groups, whichever group each row sits in.
            id = R.id.userActionsRow;
            FrameLayout userActionsRow = ViewBindings.findChildViewById(rootView, id);
            if (userActionsRow == null) {
                break missingId;
            }

            id = R.id.followeeRow;
            FrameLayout followeeRow = ViewBindings.findChildViewById(rootView, id);
            if (followeeRow == null) {
                break missingId;
            }

            id = R.id.generalInfoRow;
            FrameLayout generalInfoRow = ViewBindings.findChildViewById(rootView, id);
            if (generalInfoRow == null) {
                break missingId;
            }

            id = R.id.appUpdateRow;
            FrameLayout appUpdateRow = ViewBindings.findChildViewById(rootView, id);
            if (appUpdateRow == null) {
                break missingId;
            }

            id = R.id.newContentRow;
            FrameLayout newContentRow = ViewBindings.findChildViewById(rootView, id);
            if (newContentRow == null) {
                break missingId;
            }

            id = R.id.recommendationRow;
            FrameLayout recommendationRow = ViewBindings.findChildViewById(rootView, id);
            if (recommendationRow == null) {
                break missingId;
            }

            id = R.id.playlistRow;
            FrameLayout playlistRow = ViewBindings.findChildViewById(rootView, id);
            if (playlistRow == null) {
                break missingId;
            }

            // The row is named radioLiveRow, while the matching toggle further down is named
            // radioToggle. Keep these exact names when changing either one.
            id = R.id.radioLiveRow;
            FrameLayout radioLiveRow = ViewBindings.findChildViewById(rootView, id);
            if (radioLiveRow == null) {
                break missingId;
            }

            id = R.id.liveRow;
            FrameLayout liveRow = ViewBindings.findChildViewById(rootView, id);
            if (liveRow == null) {
                break missingId;
            }

            id = R.id.creatorRow;
            FrameLayout creatorRow = ViewBindings.findChildViewById(rootView, id);
            if (creatorRow == null) {
                break missingId;
            }

            // The toggles follow the same order as the rows.
            id = R.id.userActionsToggle;
            SwitchMaterial userActionsToggle = ViewBindings.findChildViewById(rootView, id);
            if (userActionsToggle == null) {
                break missingId;
            }

            id = R.id.followeeToggle;
            SwitchMaterial followeeToggle = ViewBindings.findChildViewById(rootView, id);
            if (followeeToggle == null) {
                break missingId;
            }

            id = R.id.generalInfoToggle;
            SwitchMaterial generalInfoToggle = ViewBindings.findChildViewById(rootView, id);
            if (generalInfoToggle == null) {
                break missingId;
            }

            id = R.id.appUpdateToggle;
            SwitchMaterial appUpdateToggle = ViewBindings.findChildViewById(rootView, id);
            if (appUpdateToggle == null) {
                break missingId;
            }

            id = R.id.newContentToggle;
            SwitchMaterial newContentToggle = ViewBindings.findChildViewById(rootView, id);
            if (newContentToggle == null) {
                break missingId;
            }

            id = R.id.recommendationToggle;
            SwitchMaterial recommendationToggle = ViewBindings.findChildViewById(rootView, id);
            if (recommendationToggle == null) {
                break missingId;
            }

            id = R.id.playlistToggle;
            SwitchMaterial playlistToggle = ViewBindings.findChildViewById(rootView, id);
            if (playlistToggle == null) {
                break missingId;
            }

            id = R.id.radioToggle;
            SwitchMaterial radioToggle = ViewBindings.findChildViewById(rootView, id);
            if (radioToggle == null) {
                break missingId;
            }

            id = R.id.liveToggle;
            SwitchMaterial liveToggle = ViewBindings.findChildViewById(rootView, id);
            if (liveToggle == null) {
                break missingId;
            }

            // This is the last lookup. If it succeeds, every one of the 25 children has been
            // found.
            id = R.id.creatorToggle;
            SwitchMaterial creatorToggle = ViewBindings.findChildViewById(rootView, id);
            if (creatorToggle == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded. The root is cast here, so a non-FrameLayout
            // root fails with ClassCastException rather than the missing-view error.
            return new NotificationSettingsBinding((FrameLayout) rootView, errorView, activityGroup,
                    generalGroup, contentGroup, creatorGroup, userActionsRow, followeeRow,
                    generalInfoRow, appUpdateRow, newContentRow, recommendationRow, playlistRow,
                    radioLiveRow, liveRow, creatorRow, userActionsToggle, followeeToggle,
                    generalInfoToggle, appUpdateToggle, newContentToggle, recommendationToggle,
                    playlistToggle, radioToggle, liveToggle, creatorToggle);
        }
        // id still holds the first ID that failed, and getResourceName turns it into its full
        // package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as an exception rather than a null binding, so callers get
        // either a complete binding or none.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
