package noice.app.modules.media.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user's action on an entity (like, dislike, follow...): actionValue 1.0 is on, 0.0 off. id is
 * the server's record id, null for an action made in the app.
 */
public class MediaAction implements Parcelable {
    private String action;
    private Double actionValue;
    private String entityId;
    private String entityType;
    private String userId;
    private String entitySubType;
    private String id;

    public MediaAction(String action, Double actionValue, String entityId, String entityType, String userId,
                       String entitySubType, String id) {
        this.action = action;
        this.actionValue = actionValue;
        this.entityId = entityId;
        this.entityType = entityType;
        this.userId = userId;
        this.entitySubType = entitySubType;
        this.id = id;
    }

    protected MediaAction(Parcel in) {
        this(in.readString(), (Double) in.readValue(Double.class.getClassLoader()), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString());
    }

    public String getAction() {
        return action;
    }

    public Double getActionValue() {
        return actionValue;
    }

    public void setActionValue(Double actionValue) {
        this.actionValue = actionValue;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeValue(actionValue);
        dest.writeString(entityId);
        dest.writeString(entityType);
        dest.writeString(userId);
        dest.writeString(entitySubType);
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaAction> CREATOR = new Creator<MediaAction>() {
        @Override
        public MediaAction createFromParcel(Parcel in) {
            return new MediaAction(in);
        }

        @Override
        public MediaAction[] newArray(int size) {
            return new MediaAction[size];
        }
    };
}
