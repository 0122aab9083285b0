/*
 * Binds playlist search results into list rows. Each row shows a crossfaded cover and the title.
 * The song count is computed on the io scheduler and written on the main thread. Online playlists
 * also show their like count, and the menu icon reflects whether they are saved as a favorite.
 * Menu taps go to the item-child listener with the adapter position reduced by one.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.music.lite.business.rx.SimpleSubscriber;

import rx.Observable;
import rx.Subscriber;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.data.IOnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.data.IPlayList;
import free.music.player.tube.songs.musicbox.imusic.util.NetworkTipCache;

import java.util.List;

public class SoundCloudSearchPlayListAdapter extends BaseQuickAdapter<IPlayList, BaseViewHolder> {
    public SoundCloudSearchPlayListAdapter(int layoutResId, List<IPlayList> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, IPlayList item) {
        bindPlayList(helper, item);
    }

    protected void bindPlayList(final BaseViewHolder helper, final IPlayList playList) {
        ImageView ivCover = helper.getView(R.id.iv_cover);
        ImageView ivMenu = helper.getView(R.id.iv_menu);
        GlideHelper.with(ivCover).load(playList.getDisPlayCoverLiteMethod())
                .apply(new RequestOptions().error(R.mipmap.img_secound_default_img_lite).placeholder(R.mipmap
                        .img_secound_default_img_lite)).transition(new DrawableTransitionOptions().crossFade()).into(ivCover);
        // Count the playlist's songs off the main thread, then show it
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // getMusicCount runs on the io scheduler; the result is delivered on the Android
                // main thread, where the text is set.
                subscriber.onNext(playList.getMusicCount());
                subscriber.onCompleted();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<Integer>() {
            @Override
            public void onNext(Integer integer) {
                super.onNext(integer);
                // A null count is shown as 0 inside the play_list_count_lite string.
                helper.setText(R.id.tv_count, mContext.getString(R.string.play_list_count_lite, integer == null ? 0
                        : integer));
            }
        });
        // Local playlists hide the like count and skip the favorite lookup. Every other playlist
        // is cast to IOnlinePlayList, so any non-local IPlayList must implement it or the cast
        // throws.
        if (playList.isLocalPlayList()) {
            helper.setVisible(R.id.tv_like_count, false);
        } else {
            // The menu icon is shown selected when DaoManager reports this playlist as a favorite.
            ivMenu.setSelected(DaoManager.getInstance().isFavorite((IOnlinePlayList) playList));
            helper.setVisible(R.id.tv_like_count, true);
            helper.setText(R.id.tv_like_count, NetworkTipCache.formatCount(mContext, playList.getLikesCount()));
        }
        helper.setText(R.id.tv_title, playList.getDisPlayNameLiteMethod());
        // The listener is set by hand, not through addOnClickListener, so the reported position
        // can be adjusted.
        helper.getView(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnItemChildClickListener listener = getOnItemChildClickListener();
                if (listener != null) {
                    // The adapter position minus one matches the data index when exactly one
                    // header row sits above the items. For example, the first item at adapter
                    // position 1 is reported as 0.
                    listener.onItemChildClick(SoundCloudSearchPlayListAdapter.this, v, helper.getAdapterPosition() -
                            1);
                }
            }
        });
    }
}
