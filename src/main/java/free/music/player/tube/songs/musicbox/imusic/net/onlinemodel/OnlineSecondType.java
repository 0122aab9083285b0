/*
 * A second-level category item: a title, an image string and a list of playlists. Gson fills it
 * from the keys title, img and plist, and it can be passed as a Parcelable. Subclasses such as
 * CustomizedSecondType set the playlist list through setPlayListData instead of reading it from
 * JSON.
 */
package free.music.player.tube.songs.musicbox.imusic.net.onlinemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OnlineSecondType implements Parcelable {

    @SerializedName(value = "title")
    private String title;
    @SerializedName(value = "img")
    private String img;
    @SerializedName(value = "plist")
    private ArrayList<PlayListData> playListData;


    public OnlineSecondType() {
    }

    /**
     * Reads title, img and then the playlist list, mirroring writeToParcel; a list written as null
     * by writeTypedList is read back as null.
     */
    public OnlineSecondType(Parcel in) {
        title = in.readString();
        img = in.readString();
        playListData=in.createTypedArrayList(PlayListData.CREATOR);
    }


    public String getTitle() {
        return title;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    /**
     * Replaces the list reference itself, so later changes to the caller's list show up here.
     */
    public void setPlayListData(ArrayList<PlayListData> playListData) {
        this.playListData = playListData;
    }

    public ArrayList<PlayListData> getPlayListData() {
        return playListData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(img);
        dest.writeTypedList(playListData);

    }

    /**
     * Used by OnlineTypeData to rebuild its contents list from a Parcel.
     */
    public static final Creator<OnlineSecondType> CREATOR = new Creator<OnlineSecondType>() {
        @Override
        public OnlineSecondType createFromParcel(Parcel in) {
            return new OnlineSecondType(in);
        }

        @Override
        public OnlineSecondType[] newArray(int size) {
            return new OnlineSecondType[size];
        }
    };
}
