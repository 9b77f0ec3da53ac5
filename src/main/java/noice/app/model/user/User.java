package noice.app.model.user;

import unnamed.JsonParcelable;

/**
 * A user as the app's API sends it: the signed-in user, a creator or a live-room participant.
 */
public class User extends JsonParcelable {
    private String id;
    private String displayName;
    private String dob;
    private String gender;
    private CreatorProfile creatorProfile;
    private String userName;
    private String smallImage;
    private Boolean isVerified;
    private Boolean isSubscribed;

    public User() {
    }

    public User(String id, String userName) {
        this.id = id;
        this.userName = userName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }

    public CreatorProfile getCreatorProfile() {
        return creatorProfile;
    }

    public String getUserName() {
        return userName;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public Boolean getIsVerified() {
        return isVerified;
    }

    public Boolean getIsSubscribed() {
        return isSubscribed;
    }

    public static final JsonParcelable.Creator<User> CREATOR = new JsonParcelable.Creator<>(User.class);

    /**
     * The creator side of a user; isActive when the user publishes as a creator, nPlusBadge when
     * the creator carries the N-plus badge.
     */
    public static class CreatorProfile {
        private Boolean isActive;
        private Boolean nPlusBadge;

        public Boolean getIsActive() {
            return isActive;
        }

        public Boolean getNPlusBadge() {
            return nPlusBadge;
        }
    }
}
