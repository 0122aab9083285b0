/*
 * Deep link for theme topics that carries the themename parameter and names ThemeLink as its
 * target class.
 */
package free.music.player.tube.songs.musicbox.imusic.firebase.link;

public class ThemeLink extends DeepLink<String> {
    public ThemeLink(String title, String content, String topic, boolean inApp) {
        super(title, content, topic, inApp);
        setTargetClass(ThemeLink.class);
    }
}
