/*
 * SimpleSubscriber that carries the Music passed at construction and returns it from getMusic; all
 * callbacks are inherited unchanged.
 */
package free.music.player.tube.songs.musicbox.imusic.rx;

import com.free.music.lite.business.rx.SimpleSubscriber;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;

public class MusicEvent<T> extends SimpleSubscriber<T> {

    private Music music;

    public MusicEvent(Music music) {
        this.music = music;
    }

    public Music getMusic() {
        return music;
    }
}
