/*
 * Snapshot of playback passed to the home-screen widget as one Serializable object. The player
 * fills it through setMusic, setPlaying and setPlayMode, and the widget reads it back through the
 * getters. Fields not yet set stay null or false.
 */
package free.music.player.tube.songs.musicbox.imusic.data;

import free.music.player.tube.songs.musicbox.imusic.constant.PlayMode;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;

import java.io.Serializable;

/**
 * What the player is doing, sent to the home-screen widget: the current song, whether it plays and
 * the play mode.
 */
public class MusicState implements Serializable {

    /**
     * Boxed, so a cleared song can be told apart from any real id.
     */
    private Long musicId;
    private String title;
    private String artistName;
    private boolean playing;
    /**
     * Null until setPlayMode is called.
     */
    private PlayMode playMode;

    /**
     * Keeps the song's id, title and artist; null clears them.
     */
    public void setMusic(Music music) {
        // Each field checks for null on its own, so setMusic(null) clears the id, title and artist
        // together while playing and playMode keep their values.
        musicId = music == null ? null : music.getMusicId();
        title = music == null ? null : music.getShowTitle();
        artistName = music == null ? null : music.getArtistName();
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setPlayMode(PlayMode playMode) {
        this.playMode = playMode;
    }

    public Long getMusicId() {
        return musicId;
    }

    public String getTitle() {
        return title;
    }

    public String getArtistName() {
        return artistName;
    }

    public boolean isPlaying() {
        return playing;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }
}
