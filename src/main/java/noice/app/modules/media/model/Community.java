package noice.app.modules.media.model;

import java.util.ArrayList;
import unnamed.JsonParcelable;

/**
 * The community side of an entity: its reaction counts, the current user's own actions on it,
 * whether the user has played it, and when it was created.
 */
public class Community extends JsonParcelable {
    private Aggregations aggregations;
    private ArrayList<MediaAction> userActions;
    private Boolean markedAsPlayed;
    private String createdAt;
    private Long timeElapsed;
    private Integer cuePointsCount;

    public Community() {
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

    public static final JsonParcelable.Creator<Community> CREATOR = new JsonParcelable.Creator<>(Community.class);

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
