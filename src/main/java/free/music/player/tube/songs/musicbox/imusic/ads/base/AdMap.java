/*
 * Empty generic base type that AdManager extends; it declares no members.
 */
package free.music.player.tube.songs.musicbox.imusic.ads.base;

public abstract class AdMap<K, T>{
}
