/*
 * Lazily creates one shared LiteMusicCustomNotificationManager and hands it out.
 */
package free.music.player.tube.songs.musicbox.imusic.notification;

public class MusicNotificationHolder {
    public static MusicNotificationManager instance;

    public static MusicNotificationManager getInstance() {
        // The outer check skips the lock once the manager is set. The inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (MusicNotificationHolder.class) {
                if (instance == null) {
                    instance = new LiteMusicCustomNotificationManager();
                }
            }
        }
        return instance;
    }
}
