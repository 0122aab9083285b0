/*
 * Binds one playlist row: its title, and once the videos load, a cover and the first three video
 * titles. Loading runs through a PlayListVideoInteractor that the holder reuses. The previous
 * subscription is cancelled on each full bind, so a load started for an earlier item cannot fill a
 * recycled row. The loaded videos and interactor are kept so that payload binds can redraw just
 * the play button.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.holder;

import android.view.View;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemPlayListBinding2;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.PlayListData;
import free.music.player.tube.songs.musicbox.imusic.rx.EventForwarder;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.PlayListVideoInteractor;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;

import java.util.List;

public class PlayListHolder2 extends BaseOnlineHolder<PlayListData, ItemPlayListBinding2> {

    /**
     * Set only by a non-empty load; payload binds need it before they can redraw the button.
     */
    private List<YouTubeVideo> videos;
    private PlayListVideoInteractor loader;
    /**
     * Kept so that the next full bind can cancel a load still running.
     */
    private rx.Subscription loadSubscription;


    public PlayListHolder2(ItemPlayListBinding2 binding) {
        super(binding);
    }

    @Override
    public void bindWithPayloads(PlayListData data, List<Object> payloads) {
        super.bindWithPayloads(data, payloads);
        if (payloads.isEmpty()) {
            bind(data);
        } else {
            // Before any videos have loaded, a payload bind changes nothing.
            if (loader != null && videos != null && this.data != null) {
                bindPlayButton(loader, videos, this.data.getPlayingListIdLiteMethod(), binding.playButton);
            }
        }
    }

    @Override
    public void bind(final PlayListData data) {
        super.bind(data);
        binding.titleText.setText(data.getTitle());
        // The interactor is reused and pointed at the new playlist instead of being rebuilt.
        if (loader == null) {
            loader = new PlayListVideoInteractor(data);
        } else {
            loader.setData(data);
        }

        binding.playButton.setVisibility(LocalMusicUtils.isOnlinePlaybackBlocked() ? View.GONE : View.VISIBLE);
        // Cancelling first stops an older load from finishing after the row shows another
        // playlist.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        // The load runs on the io scheduler and results come back on the main thread.
        loadSubscription = loader.loadVideos().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new EventForwarder<List<YouTubeVideo>>() {
            @Override
            public void onNext(List<YouTubeVideo> onlineVideos) {
                super.onNext(onlineVideos);
                // A null or empty result leaves the button and previews as they were.
                if (onlineVideos == null || onlineVideos.size() <= 0) {
                    return;
                }
                videos = onlineVideos;
                // The playlist's playing id is the token the play button compares and stores.
                bindPlayButton(loader, videos, data.getPlayingListIdLiteMethod(), binding.playButton);
                // only the first three videos are previewed
                for (int i = 0; i < onlineVideos.size(); i++) {
                    switch (i) {
                        case 0:
                            YouTubeVideo video = onlineVideos.get(i);
                            GlideHelper.with(binding.getRoot()).load(video.getCoverPath())
                                    .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.mipmap.img_secound_default_img_lite))
                                    .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade(1200)).into(binding.coverImage);
                            // Only the first video gives the cover; index 0 is shown as "1."
                            // followed by its title, fading in over 1200 ms.
                            binding.firstSongText.setText((i + 1) + "." + video.getShowTitle());
                            break;
                        case 1:
                            video = onlineVideos.get(i);
                            binding.secondSongText.setText((i + 1) + "." + video.getShowTitle());
                            break;
                        case 2:
                            video = onlineVideos.get(i);
                            binding.thirdSongText.setText((i + 1) + "." + video.getShowTitle());
                            break;
                        default:
                            break;
                    }
                }
            }
        });

    }
}
