/*
 * Carries the uploader's username and avatar URL parsed from JSON. It travels inside Track's
 * parcel, with both fields written and read in the same order.
 */
package free.music.player.tube.songs.musicbox.imusic.soundcloud.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class User implements Parcelable {
    @SerializedName("username")
    private String userName;
    @SerializedName("avatar_url")
    private String avatarUrl;

    protected User(Parcel in) {
        userName = in.readString();
        avatarUrl = in.readString();
    }

    /**
     * Null and empty usernames both fall back to the same "<unknown>" label that
     * Track.getArtistName uses when the user itself is missing.
     */
    public String getDisplayName() {
        return TextUtils.isEmpty(userName) ? "<unknown>" : userName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(avatarUrl);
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
}
