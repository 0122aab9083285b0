/*
 * Holds a stored class id and name. The video list exists only in memory and is left out of the
 * table.
 */
package free.music.player.tube.songs.musicbox.imusic.dao.entity;

import java.util.ArrayList;

import free.music.player.tube.songs.musicbox.imusic.data.CustomVideoData;

/**
 * A customized-music class the user picked; the server sends the same shape with the class's
 * videos. Entity mapped to table "CUSTOMIZED_MUSIC_LIST".
 */
public class CustomizedMusicList {

    /**
     * The table key. CustomizedMusicListDao binds it when it is set, so a class can be stored
     * under the id it already has.
     */
    private Long classId;
    private String className;

    /** Filled from the server response only; not stored. */
    private ArrayList<CustomVideoData> customVideoData;

    public CustomizedMusicList(Long classId, String className) {
        this.classId = classId;
        this.className = className;
    }

    public CustomizedMusicList() {
    }

    public Long getClassId() {
        return classId;
    }

    public void setClassId(Long classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Null for rows read from the table, since neither constructor nor any setter fills it.
     */
    public ArrayList<CustomVideoData> getCustomVideoData() {
        return customVideoData;
    }
}
