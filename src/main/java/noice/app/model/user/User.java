package noice.app.model.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user as the app's API sends it: the signed-in user, a creator or a live-room participant.
 */
public class User implements Parcelable {
    private String id;
    private String displayName;
    private String dob;
    private String gender;
    private CreatorProfile creatorProfile;
    private String userName;
    private String smallImage;

    public User() {
    }

    protected User(Parcel in) {
        id = in.readString();
        displayName = in.readString();
        dob = in.readString();
        gender = in.readString();
        Boolean active = (Boolean) in.readValue(Boolean.class.getClassLoader());
        creatorProfile = in.readInt() == 0 ? null : new CreatorProfile(active);
        userName = in.readString();
        smallImage = in.readString();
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(displayName);
        dest.writeString(dob);
        dest.writeString(gender);
        dest.writeValue(creatorProfile == null ? null : creatorProfile.isActive);
        dest.writeInt(creatorProfile == null ? 0 : 1);
        dest.writeString(userName);
        dest.writeString(smallImage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /** The creator side of a user; isActive when the user publishes as a creator. */
    public static class CreatorProfile {
        private Boolean isActive;

        public CreatorProfile(Boolean isActive) {
            this.isActive = isActive;
        }

        public Boolean getIsActive() {
            return isActive;
        }
    }
}
