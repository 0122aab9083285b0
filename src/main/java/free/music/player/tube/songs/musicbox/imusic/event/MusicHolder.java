/*
 * Specialises DataHolder for Music, so the inherited public data field is typed as Music.
 */
package free.music.player.tube.songs.musicbox.imusic.event;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;

/**
 * 歌曲数据持有
 *
 * 数据类型：{@link Music}
 *
 */

public class MusicHolder extends DataHolder<Music> {

    public MusicHolder(Music musicInfo) {
        super(musicInfo);
    }
}
