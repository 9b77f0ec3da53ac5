package noice.app.modules.media.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * The community side of an entity: its reaction counts, the current user's own actions on it,
 * whether the user has played it, and when it was created.
 */
public class Community implements Parcelable {
    private Aggregations aggregations;
    private ArrayList<MediaAction> userActions;
    private Boolean markedAsPlayed;
    private String createdAt;
    private Long timeElapsed;
    private Integer cuePointsCount;

    public Community() {
    }

    protected Community(Parcel in) {
        if (in.readInt() != 0) {
            aggregations = new Aggregations();
            aggregations.likes = (Integer) in.readValue(Integer.class.getClassLoader());
            aggregations.dislikes = (Integer) in.readValue(Integer.class.getClassLoader());
            aggregations.comments = (Integer) in.readValue(Integer.class.getClassLoader());
        }
        userActions = in.createTypedArrayList(MediaAction.CREATOR);
        markedAsPlayed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        createdAt = in.readString();
        timeElapsed = (Long) in.readValue(Long.class.getClassLoader());
        cuePointsCount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public Aggregations getAggregations() {
        return aggregations;
    }

    public ArrayList<MediaAction> getUserActions() {
        return userActions;
    }

    public void setUserActions(ArrayList<MediaAction> userActions) {
        this.userActions = userActions;
    }

    public Boolean getMarkedAsPlayed() {
        return markedAsPlayed;
    }

    public void setMarkedAsPlayed(Boolean markedAsPlayed) {
        this.markedAsPlayed = markedAsPlayed;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /** Seconds of the entity the user has heard. */
    public Long getTimeElapsed() {
        return timeElapsed;
    }

    public Integer getCuePointsCount() {
        return cuePointsCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(aggregations == null ? 0 : 1);
        if (aggregations != null) {
            dest.writeValue(aggregations.likes);
            dest.writeValue(aggregations.dislikes);
            dest.writeValue(aggregations.comments);
        }
        dest.writeTypedList(userActions);
        dest.writeValue(markedAsPlayed);
        dest.writeString(createdAt);
        dest.writeValue(timeElapsed);
        dest.writeValue(cuePointsCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Community> CREATOR = new Creator<Community>() {
        @Override
        public Community createFromParcel(Parcel in) {
            return new Community(in);
        }

        @Override
        public Community[] newArray(int size) {
            return new Community[size];
        }
    };

    /** Reaction counts; the player changes them in place as the user reacts. */
    public static class Aggregations {
        private Integer likes;
        private Integer dislikes;
        private Integer comments;

        public Integer getLikes() {
            return likes;
        }

        public void setLikes(Integer likes) {
            this.likes = likes;
        }

        public Integer getDislikes() {
            return dislikes;
        }

        public void setDislikes(Integer dislikes) {
            this.dislikes = dislikes;
        }

        public Integer getComments() {
            return comments;
        }

        public void setComments(Integer comments) {
            this.comments = comments;
        }
    }
}
