/*
 * Holds one online playlist as a greenDAO entity that can also pass between Android components as
 * a Parcelable and be shown through the IOnlinePlayList interface. The database stores its type by
 * ordinal through OnlinePlayListTypeConverter. A parcel stores the type as its ordinal, with -1
 * for null, so both mappings depend on the enum's declaration order. The parcel constructor reads
 * the fields in exactly the order writeToParcel writes them. The transient selection flags live
 * only in memory and are never parceled.
 */
package free.music.player.tube.songs.musicbox.imusic.dao.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.greenrobot.greendao.converter.PropertyConverter;

import free.music.player.tube.songs.musicbox.imusic.data.IOnlinePlayList;

/**
 * An online playlist the user collected or imported, identified by its type and online address.
 * Entity mapped to table "ONLINE_PLAY_LIST".
 */
public class OnlinePlayList implements IOnlinePlayList {

    /**
     * The ordinals 0 to 3 are what rows and parcels hold, so reordering or inserting constants
     * changes the meaning of saved data; adding new constants at the end keeps it.
     */
    public enum OnlinePlayListType {
        LOCAL, YOUTUBE, YOUTUBE_IMPORT, SOUND_CLOUD
    }

    /** Stores the type by ordinal, which is how queries compare it. */
    public static class OnlinePlayListTypeConverter implements PropertyConverter<OnlinePlayListType, Integer> {
        @Override
        public OnlinePlayListType convertToEntityProperty(Integer databaseValue) {
            // Null or out-of-range values become a null type instead of an exception; for example,
            // a stored 4 with four constants returns null.
            if (databaseValue == null || databaseValue < 0 || databaseValue >= OnlinePlayListType.values().length) {
                return null;
            }
            return OnlinePlayListType.values()[databaseValue];
        }

        @Override
        public Integer convertToDatabaseValue(OnlinePlayListType entityProperty) {
            return entityProperty == null ? null : entityProperty.ordinal();
        }
    }

    private Long onlinePlayListId;
    private String playListName;
    private long createTime;
    private long updateTime;
    private String coverPath;
    private OnlinePlayListType onlinePlayListType;
    private long onlinePlayListOrder;
    private long cloudPlayListId;
    private String onlineAddress;
    /** -1 while the count is unknown. */
    private int musicCount;

    /** Ticked in the import dialog; not stored. */
    public transient boolean checked;
    /** Marks the dialog's "all" row; not stored. */
    public transient boolean isAll;
    /** Selection state in multi-select screens; not stored. */
    private transient boolean selected;

    /**
     * Sets every stored field, while the transient flags keep their default false.
     */
    public OnlinePlayList(Long onlinePlayListId, String playListName, long createTime, long updateTime,
            String coverPath, OnlinePlayListType onlinePlayListType, long onlinePlayListOrder,
            long cloudPlayListId, String onlineAddress, int musicCount) {
        this.onlinePlayListId = onlinePlayListId;
        this.playListName = playListName;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.coverPath = coverPath;
        this.onlinePlayListType = onlinePlayListType;
        this.onlinePlayListOrder = onlinePlayListOrder;
        this.cloudPlayListId = cloudPlayListId;
        this.onlineAddress = onlineAddress;
        this.musicCount = musicCount;
    }

    public OnlinePlayList() {
    }

    protected OnlinePlayList(Parcel in) {
        // readValue paired with writeValue lets a null id survive the trip through the parcel.
        onlinePlayListId = (Long) in.readValue(Long.class.getClassLoader());
        playListName = in.readString();
        createTime = in.readLong();
        updateTime = in.readLong();
        coverPath = in.readString();
        int type = in.readInt();
        // -1, written for a null type, restores null; any other value is used as an index into
        // values().
        onlinePlayListType = type < 0 ? null : OnlinePlayListType.values()[type];
        onlinePlayListOrder = in.readLong();
        cloudPlayListId = in.readLong();
        onlineAddress = in.readString();
        musicCount = in.readInt();
    }

    public static final Parcelable.Creator<OnlinePlayList> CREATOR = new Parcelable.Creator<OnlinePlayList>() {
        @Override
        public OnlinePlayList createFromParcel(Parcel in) {
            return new OnlinePlayList(in);
        }

        @Override
        public OnlinePlayList[] newArray(int size) {
            return new OnlinePlayList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor. The transient checked, isAll and
        // selected flags are not written, so a copy read back has them false.
        dest.writeValue(onlinePlayListId);
        dest.writeString(playListName);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeString(coverPath);
        dest.writeInt(onlinePlayListType == null ? -1 : onlinePlayListType.ordinal());
        dest.writeLong(onlinePlayListOrder);
        dest.writeLong(cloudPlayListId);
        dest.writeString(onlineAddress);
        dest.writeInt(musicCount);
    }

    public Long getOnlinePlayListId() {
        return onlinePlayListId;
    }

    public void setOnlinePlayListId(Long onlinePlayListId) {
        this.onlinePlayListId = onlinePlayListId;
    }

    public String getPlayListName() {
        return playListName;
    }

    public void setPlayListName(String playListName) {
        this.playListName = playListName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public OnlinePlayListType getOnlinePlayListType() {
        return onlinePlayListType;
    }

    public void setOnlinePlayListType(OnlinePlayListType onlinePlayListType) {
        this.onlinePlayListType = onlinePlayListType;
    }

    public long getOnlinePlayListOrder() {
        return onlinePlayListOrder;
    }

    public void setOnlinePlayListOrder(long onlinePlayListOrder) {
        this.onlinePlayListOrder = onlinePlayListOrder;
    }

    public long getCloudPlayListId() {
        return cloudPlayListId;
    }

    public void setCloudPlayListId(long cloudPlayListId) {
        this.cloudPlayListId = cloudPlayListId;
    }

    @Override
    public String getOnlineAddress() {
        return onlineAddress;
    }

    public void setOnlineAddress(String onlineAddress) {
        this.onlineAddress = onlineAddress;
    }

    @Override
    public int getMusicCount() {
        return musicCount;
    }

    @Override
    public void setMusicCount(int musicCount) {
        this.musicCount = musicCount;
    }

    @Override
    public OnlinePlayListType getPlayListType() {
        // Interface form of getOnlinePlayListType; both read the same field, just as
        // setPlayListOrder writes the same field as setOnlinePlayListOrder.
        return onlinePlayListType;
    }

    @Override
    public void setPlayListOrder(long order) {
        this.onlinePlayListOrder = order;
    }

    /** The same key an online list gets before it is collected: its type, then its address. */
    @Override
    public String getPlayingListIdLiteMethod() {
        // String.valueOf keeps a null type from throwing and writes it as "null". For example,
        // YOUTUBE with address "abc" gives "YOUTUBEabc".
        return String.valueOf(onlinePlayListType) + onlineAddress;
    }

    @Override
    public String getDisPlayNameLiteMethod() {
        return playListName;
    }

    @Override
    public Object getDisPlayCoverLiteMethod() {
        // Turns an empty path into null, so callers see either null or a non-empty path.
        return TextUtils.isEmpty(coverPath) ? null : coverPath;
    }

    @Override
    public void setDisPlayCover(String cover) {
        this.coverPath = cover;
    }

    @Override
    public int getLikesCount() {
        // This type reports no likes, so the count is always 0.
        return 0;
    }

    @Override
    public boolean isLocalPlayList() {
        return false;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public boolean isSelected() {
        // Backed by the transient field, so a reload from the database or a parcel starts
        // unselected.
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
