/*
 * Turns an incoming topic plus its extras into a DeepLink subclass. parseType takes the text
 * before the first dash, that prefix picks the subclass, and the matching extra is copied into the
 * link's parameters. The two createLink overloads run the same branches, one reading a Bundle and
 * one a string map. Callers get null when the prefix is "video", or when the prefix is unknown and
 * there is no versioncode extra.
 */
package free.music.player.tube.songs.musicbox.imusic.firebase.link;

import android.os.Bundle;

import java.util.Map;

public class DeepLinkFactory {

    public static DeepLink createLink(String topic, String title, String content,
                                      Bundle extras,
                                      boolean inApp) {

        DeepLink deepLink = null;

        // A topic without a dash yields null here, so "sound" on its own skips every named branch
        // and lands in the version check.
        String topicTypeName = parseType(topic, null);
        if ("sound".equals(topicTypeName)) {
            deepLink = new SoundLink(title, content, topic, inApp);
            // Bundle values are cast to String; a null Bundle or a missing key gives null, which
            // addParam then ignores.
            String soundId = extras != null ? (String) extras.get("videoid") : null;
            deepLink.addParam("videoid", soundId);

        } else if ("playlist".equals(topicTypeName)) {
            deepLink = new PlaylistLink(title, content, topic, inApp);
            String playlistId = extras != null ? (String) extras.get("playlistid") : null;
            deepLink.addParam("playlistid", playlistId);

        } else if ("video".equals(topicTypeName)) {
            // video links produce no deep link
        } else if ("theme".equals(topicTypeName)) {
            deepLink = new ThemeLink(title, content, topic, inApp);
            String theme = extras != null ? (String) extras.get("themename") : null;
            deepLink.addParam("themename", theme);
        } else if ("rate".equals(topicTypeName)) {
            deepLink = new RateLink(title, content, topic, inApp);
        } else {
            // Any topic not matched above, including one with no dash, becomes a VersionLink only
            // when a versioncode extra is present; otherwise the result stays null.
            if (extras != null) {
                if (extras.get("versioncode") != null) {
                    deepLink = new VersionLink(title, content, topic, inApp);
                    String versionCode = extras != null ? (String) extras.get("versioncode") : null;
                    deepLink.addParam("versioncode", versionCode);
                }
            }
        }

        return deepLink;
    }

    /**
     * Same branching as the Bundle overload, for extras already held in a string map.
     */
    public static DeepLink createLink(String topic, String title, String content,
                                      Map<String, String> extras,
                                      boolean inApp) {

        DeepLink deepLink = null;

        String topicTypeName = parseType(topic, null);
        if ("sound".equals(topicTypeName)) {
            deepLink = new SoundLink(title, content, topic, inApp);
            String soundId = extras != null ? extras.get("videoid") : null;
            deepLink.addParam("videoid", soundId);

        } else if ("playlist".equals(topicTypeName)) {
            deepLink = new PlaylistLink(title, content, topic, inApp);
            String playlistId = extras != null ? extras.get("playlistid") : null;
            deepLink.addParam("playlistid", playlistId);

        } else if ("video".equals(topicTypeName)) {
            // video links produce no deep link
        } else if ("theme".equals(topicTypeName)) {
            deepLink = new ThemeLink(title, content, topic, inApp);
            String theme = extras != null ? extras.get("themename") : null;
            deepLink.addParam("themename", theme);
        } else if ("rate".equals(topicTypeName)) {
            deepLink = new RateLink(title, content, topic, inApp);
        } else {
            if (extras != null) {
                if (extras.get("versioncode") != null) {
                    deepLink = new VersionLink(title, content, topic, inApp);
                    String versionCode = extras != null ? extras.get("versioncode") : null;
                    deepLink.addParam("versioncode", versionCode);
                }
            }
        }

        return deepLink;
    }

    /**
     * Returns the text before the first dash when the topic has one, else defaultValue:
     * "playlist-top" gives "playlist", "a-b-c" gives "a", and "-x" gives "". A null topic or
     * "sound" gives defaultValue, and so does "sound-", because split drops trailing empty pieces.
     */
    public static String parseType(String topic, String defaultValue) {
        if (topic != null) {
            String[] split = topic.split("-");
            if (split.length > 1) {
                defaultValue = split[0];
            }
        }

        return defaultValue;
    }
}
