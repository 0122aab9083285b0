/*
 * Deep link for rate topics that carries no parameters and names RateLink as its target class.
 */
package free.music.player.tube.songs.musicbox.imusic.firebase.link;

public class RateLink extends DeepLink {

    public RateLink(String title, String content, String topic, boolean inApp) {
        super(title, content, topic, inApp);
        setTargetClass(RateLink.class);
    }
}
