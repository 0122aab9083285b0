/*
 * Deep link for topics carrying a versioncode extra; loadVersion emits that stored code as a
 * string, synchronously on the subscribing thread.
 */
package free.music.player.tube.songs.musicbox.imusic.firebase.link;

import android.content.Context;

import java.util.Map;

public class VersionLink extends DeepLink<String> {

    public VersionLink(String title, String content, String topic, boolean inApp) {
        super(title, content, topic, inApp);
        setTargetClass(VersionLink.class);
    }

    public rx.Observable<String> loadVersion(final Context context) {
        return rx.Observable.just(mMap)
            .filter(new rx.functions.Func1<Map<String, String>, Boolean>() {
                @Override
                public Boolean call(Map<String, String> map) {
                    return map != null;
                }
            })
            .map(new rx.functions.Func1<Map<String, String>, String>() {
                @Override
                public String call(Map<String, String> map) {
                    // Emits null when no versioncode was stored, because addParam skips blank
                    // values and no later filter removes it.
                    return mMap.get("versioncode");
                }
            });
    }
}
