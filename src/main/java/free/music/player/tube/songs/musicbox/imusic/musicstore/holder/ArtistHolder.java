/*
 * Binds one artist row in a list: avatar, name, count of local tracks, click forwarding and a
 * playing animation. When the artist has no stored avatar and its name is not the literal
 * "<unknown>", the row shows the default cover and asks the Last.fm service for artist info. It
 * then writes the chosen image URL back to the database and reloads the cover if the holder still
 * shows that artist. The local count is computed on an io thread and applied on the main thread.
 * Both async paths check the result against the holder's current data, because a recycled holder
 * may have been rebound to another artist before the result arrives.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.holder;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.lastfm.LastFmServiceFactory;
import free.music.player.tube.songs.musicbox.imusic.lastfm.model.ArtistResponse;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.databinding.ArtistBinding;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Artist;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.musicstore.adapter.ArtistAdapter;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;

import com.free.music.lite.business.rx.SimpleSubscriber;

import java.util.List;

public class ArtistHolder extends BaseViewHolder2<Artist, ArtistBinding> {

    /**
     * Typed view of the adapter passed to setAdapter; bind reads the playing artist id and the
     * selection mode from it, so setAdapter must run before bind.
     */
    private ArtistAdapter artistAdapter;

    public ArtistHolder(ArtistBinding binding) {
        super(binding);
    }

    @Override
    public void bind(final Artist data) {
        super.bind(data);

        String playingListId = PreferenceUtils.getPlayingListId();

        // Load Artist Avatar
        String avatar = data.getAvatarPath();
        // Only a missing avatar starts a network lookup. A row named "<unknown>" with no avatar
        // takes the else branch and passes its empty path to loadImage, which leaves it to the
        // placeholder and error drawables.
        if (TextUtils.isEmpty(avatar) && !"<unknown>".equals(data.getArtist())) {
            // The default cover is shown at once so the recycled view does not keep a previous
            // artist's image while the lookup runs.
            loadImage(R.mipmap.ic_default_cover_lite);
            loadArtistAvatar(data);
        } else {
            loadImage(avatar);
        }

        // Load Artist Name
        binding.nameText.setText(data.getArtist());

        // Load Artist LocalCount
        loadLocalCount();

        // A fresh listener is set on each bind; it reads getLayoutPosition at click time, so the
        // reported position stays current after items move.
        binding.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.getBaseListener() != null) {
                    adapter.getBaseListener().onItemClick(binding.rootView, getLayoutPosition());
                }
            }
        });


        // The row counts as playing only when the stored playing list id equals
        // "LOCAL_PLAY_LIST_ID" and this artist's id matches the adapter's artist id. For example,
        // with that list id stored and an adapter artist id of 7, only the row whose artist id is
        // 7 is marked. The artist id must be non-null, because longValue unboxes it.
        boolean playing = (TextUtils.equals(playingListId, "LOCAL_PLAY_LIST_ID"))
                && data.getArtistId().longValue() == artistAdapter.getArtistId();

        // The drawable is set again on each bind, and the cast below relies on anim_playing_lite
        // being an animation-list drawable.
        binding.animImage.setImageResource(R.drawable.anim_playing_lite);
        binding.animImage.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
        AnimationDrawable anim = (AnimationDrawable) binding.animImage.getDrawable();
        // Frames run only when the row is playing and the adapter is in selection mode; otherwise
        // a visible icon stays on a still frame.
        if (playing && artistAdapter.isSelectionMode()) {
            anim.start();
        } else {
            anim.stop();
        }
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        super.setAdapter(adapter);

        // The cast throws ClassCastException if this holder is attached to any adapter other than
        // an ArtistAdapter.
        artistAdapter = (ArtistAdapter) adapter;
    }

    /**
     * Counts the artist's tracks that are LOCAL_MP3 files or downloaded. For example, three tracks
     * where one is LOCAL_MP3, one is downloaded and one is neither give 2.
     */
    private void loadLocalCount() {
        // Captured so the result can be matched against data when it arrives, since data changes
        // when the holder is rebound.
        final Artist artist = data;
        // 加载数量
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int count = 0;
                // The loop runs on an io scheduler thread, which keeps the walk over the artist's
                // tracks off the main thread.
                for (Music s : artist.getMusicList()) {
                    if (s.getMusicType() == Music.MusicType.LOCAL_MP3 || s.isDownloaded()) {
                        count++;
                    }
                }
                subscriber.onNext(count);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer count) {
                        super.onNext(count);
                        // Drops the count if the holder has since been rebound to a different
                        // Artist object.
                        if (artist != data) {
                            return;
                        }
                        binding.localCountText.setText(context.getString(R.string.local_scan_music_count_lite, count == null ? 0 : count));
                    }
                });
    }

    /**
     * Calls Last.fm's artist.getinfo method with JSON format for this artist's name. A null
     * response, a response with no artist, or an empty image list leaves the default cover in
     * place.
     */
    private void loadArtistAvatar(Artist artist) {
        // API加载歌手头像
        LastFmServiceFactory.getApiService(context)
                .getArtistInfo("artist.getinfo",
                        "YOUR_LASTFM_API_KEY",
                        artist.getArtist(),
                        "json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ArtistResponse>() {
                    @Override
                    public void onNext(ArtistResponse response) {
                        super.onNext(response);
                        if (response != null) {
                            ArtistResponse.Artist artistInfo = response.getArtist();
                            if (artistInfo != null) {
                                List<ArtistResponse.Artist.Image> images = artistInfo.getImages();
                                if (images != null && images.size() > 0) {
                                    // With more than three images the third is taken, otherwise
                                    // the first. For example, five images pick index 2, while
                                    // exactly three images pick index 0.
                                    ArtistResponse.Artist.Image img = images.size() > 3 ? images.get(2) : images.get(0);
                                    // The path is set on the Artist object before it is persisted,
                                    // so a later bind of that same object finds an avatar and
                                    // skips the lookup.
                                    artist.setAvatarPath(img.getText());
                                    saveArtist(artist);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Takes either a drawable resource id or a path string, since Glide's load accepts any model.
     * The cover gets 3dp rounded corners and a cross-fade, with the default cover as placeholder
     * and error image.
     */
    private void loadImage(Object path) {
        GlideHelper.with(itemView)
                .load(path)
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions()
                        .transform(new RoundedCorners(ScreenUtils.dpToPx(3)))
                        .placeholder(R.mipmap.ic_default_cover_lite)
                        .error(R.mipmap.ic_default_cover_lite))
                .into(binding.coverImage);
    }

    /**
     * Persists the updated artist through the DAO's rx wrapper on an io thread, and handles the
     * result on the main thread.
     */
    private void saveArtist(Artist artist) {
        DaoManager.getInstance().getDaoSession().getArtistDao()
                .rx().update(artist)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Artist>() {
                    @Override
                    public void onNext(Artist artist) {
                        super.onNext(artist);
                        // Compares artist ids rather than object references, and reloads the cover
                        // only if the holder still shows that artist, so a recycled row never gets
                        // another artist's avatar.
                        if (data != null && artist.getArtistId().equals(data.getArtistId())) {
                            loadImage(artist.getAvatarPath());
                        }
                    }
                });
    }
}
