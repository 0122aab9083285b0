/*
 * Deep link for sound topics that turns its videoid parameter into a playable track. loadMusic
 * chains a YouTubeRepository lookup, takes the first returned video, converts it through
 * PlaylistPresenterImpl.loadMusic and wraps the result in a one-element list. The work runs on a
 * new thread and results arrive on the Android main thread. Any empty step ends the stream with
 * completion and no item.
 */
package free.music.player.tube.songs.musicbox.imusic.firebase.link;

import android.content.Context;
import android.text.TextUtils;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.presenter.PlaylistPresenterImpl;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.client.YouTubeRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SoundLink extends DeepLink<List<Music>> {
    public SoundLink(String title, String content, String topic, boolean inApp) {
        super(title, content, topic, inApp);
        setTargetClass(SoundLink.class);

    }

    public rx.Observable<List<Music>> loadMusic(final Context context) {
        return rx.Observable.just(mMap)
            .filter(new rx.functions.Func1<Map<String, String>, Boolean>() {
                @Override
                public Boolean call(Map<String, String> map1) {
                    return map1 != null;
                }
            })
            .flatMap(new rx.functions.Func1<Map<String, String>, rx.Observable<List<YouTubeVideo>>>() {


                @Override
                public rx.Observable<List<YouTubeVideo>> call(Map<String, String> map) {
                    String videoId = map.get("videoid");
                    // A blank id emits a null list instead of an error; the next filter removes
                    // it, so the stream completes without an item.
                    if (TextUtils.isEmpty(videoId)) {
                        return rx.Observable.<List<YouTubeVideo>>just((List<YouTubeVideo>) null);
                    }

                    YouTubeRepository youTubeVideoRepository = new YouTubeRepository();

                    return youTubeVideoRepository.getVideos(videoId, 1);
                }
            })
            .filter(new rx.functions.Func1<List<YouTubeVideo>, Boolean>() {

                @Override
                public Boolean call(List<YouTubeVideo> youTubeVideos) {
                    return youTubeVideos != null && youTubeVideos.size() > 0;
                }
            })
            .flatMap(new rx.functions.Func1<List<YouTubeVideo>, rx.Observable<Music>>() {


                @Override
                public rx.Observable<Music> call(List<YouTubeVideo> youTubeVideos) {

                    PlaylistPresenterImpl playlistPresenter = new PlaylistPresenterImpl(context);
                    // Only the first video of the list is converted, even when the repository
                    // returns more.
                    return playlistPresenter.loadMusic(youTubeVideos.get(0), false);
                }
            })
            .filter(new rx.functions.Func1<Music, Boolean>() {

                @Override
                public Boolean call(Music music) {
                    return music != null;
                }
            })
            .map(new rx.functions.Func1<Music, List<Music>>() {

                @Override
                public List<Music> call(Music music) {
                    // A new list is built for each emitted Music, so each item arrives as its own
                    // single-element list.
                    List<Music> list = new ArrayList<>();
                    list.add(music);
                    return list;
                }
            })
            .subscribeOn(rx.schedulers.Schedulers.newThread())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
