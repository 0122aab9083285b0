/*
 * Plain holder for one ALBUM row: an id, a name and a cover path. AlbumDao reads and writes it,
 * and Music reaches it through its album relation.
 */
package free.music.player.tube.songs.musicbox.imusic.dao.entity;

/**
 * An album; online songs share one album per cover picture. Entity mapped to table "ALBUM".
 */
public class Album {

    /**
     * Null until the row is inserted; AlbumDao then writes the new row id back here.
     */
    private Long albumId;
    private String album;
    private String coverPath;

    public Album(Long albumId, String album, String coverPath) {
        this.albumId = albumId;
        this.album = album;
        this.coverPath = coverPath;
    }

    public Album() {
    }

    public Long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
}
