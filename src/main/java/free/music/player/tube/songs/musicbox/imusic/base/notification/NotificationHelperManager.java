/*
 * Lazily created, process-wide singleton whose only job is to hand out a new NotificationHelper
 * for a given config; the helpers share no state.
 */
package free.music.player.tube.songs.musicbox.imusic.base.notification;

public class NotificationHelperManager {

    private static NotificationHelperManager instance;

    private NotificationHelperManager() {
    }

    public static NotificationHelperManager getInstance() {
        if (instance == null) {
            synchronized (NotificationHelperManager.class) {
                if (instance == null)
                    instance = new NotificationHelperManager();
            }
        }
        return instance;
    }

    /**
     * Returns a fresh helper on every call; nothing is cached per config.
     */
    public NotificationHelper create(NotificationConfig config) {
        return new NotificationHelper(config);
    }
}
