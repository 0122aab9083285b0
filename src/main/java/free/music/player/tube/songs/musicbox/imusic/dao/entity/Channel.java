/*
 * Holds only the generated key of a CHANNEL row; ChannelDao reads and writes it, and nothing else
 * is stored.
 */
package free.music.player.tube.songs.musicbox.imusic.dao.entity;

/**
 * Entity mapped to table "CHANNEL"; part of schema 13, read by no screen.
 */
public class Channel {

    private Long channelId;

    public Channel(Long channelId) {
        this.channelId = channelId;
    }

    public Channel() {
    }

    public Long getChannelId() {
        return channelId;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }
}
