/*
 * Top-level model for the online music feed: Gson fills it from the JSON keys named in
 * @SerializedName, and it can pass between Android components as a Parcelable. The outer bean
 * holds a status code and a list of sections. Each section (OnlineTypeData) holds titles, layout
 * numbers and a list of OnlineSecondType entries, and those entries hold playlists in turn. Each
 * constructor that reads a Parcel must keep exactly the field order of the matching writeToParcel,
 * because a Parcel is read back as a plain sequential stream.
 */
package free.music.player.tube.songs.musicbox.imusic.net.onlinemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlineMusicBean implements Parcelable {

    private int code;
    private List<OnlineTypeData> datas;

    /**
     * Reads the code first and then the typed list of sections, matching the order writeToParcel
     * writes them; a null list comes back as null.
     */
    protected OnlineMusicBean(Parcel in) {
        code = in.readInt();
        datas = in.createTypedArrayList(OnlineTypeData.CREATOR);
    }

    public List<OnlineTypeData> getDatas() {
        return datas;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeTypedList(datas);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name when it rebuilds beans from a Parcel.
     */
    public static final Creator<OnlineMusicBean> CREATOR = new Creator<OnlineMusicBean>() {
        @Override
        public OnlineMusicBean createFromParcel(Parcel in) {
            return new OnlineMusicBean(in);
        }

        @Override
        public OnlineMusicBean[] newArray(int size) {
            return new OnlineMusicBean[size];
        }
    };

    public static class OnlineTypeData implements Parcelable {
        @SerializedName(value = "title")
        private String title;
        @SerializedName(value = "contents")
        private List<OnlineSecondType> contents;
        @SerializedName(value = "style")
        private int style;
        @SerializedName(value = "line_num")
        private int lineNum;

        @SerializedName(value = "primary_title")
        private String primaryTitle;

        /**
         * No-argument constructor, used when sections are built directly in code.
         */
        public OnlineTypeData() {
        }


        public void setLineNum(int lineNum) {
            this.lineNum = lineNum;
        }

        /**
         * Reads title, contents, lineNum and primaryTitle in write order. style is neither written
         * nor read here, so a copy rebuilt from a Parcel has style 0.
         */
        public OnlineTypeData(Parcel in) {
            title = in.readString();
            contents = in.createTypedArrayList(OnlineSecondType.CREATOR);
            lineNum = in.readInt();
            primaryTitle = in.readString();
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setContents(List<OnlineSecondType> contents) {
            this.contents = contents;
        }

        public List<OnlineSecondType> getContents() {
            return contents;
        }

        public String getPrimaryTitle() {
            return primaryTitle;
        }

        public void setPrimaryTitle(String primaryTitle) {
            this.primaryTitle = primaryTitle;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeTypedList(contents);
            dest.writeInt(lineNum);
            dest.writeString(primaryTitle);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds sections for the createTypedArrayList call in the outer bean's Parcel
         * constructor.
         */
        public static final Creator<OnlineTypeData> CREATOR = new Creator<OnlineTypeData>() {
            @Override
            public OnlineTypeData createFromParcel(Parcel in) {
                return new OnlineTypeData(in);
            }

            @Override
            public OnlineTypeData[] newArray(int size) {
                return new OnlineTypeData[size];
            }
        };
    }
}
