/*
 * Binds YouTube playlist results into list rows, showing a crossfaded cover and the title. For
 * online playlists the menu icon is shown selected when the playlist is saved as a favorite. Menu
 * taps are forwarded to the item-child listener with the adapter position unchanged.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.data.IOnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.data.IPlayList;

import java.util.List;

public class YouTubeSearchPlayListAdapter extends BaseQuickAdapter<IPlayList, BaseViewHolder> {
    public YouTubeSearchPlayListAdapter(int layoutResId, List<IPlayList> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, IPlayList item) {
        bindPlayList(helper, item);
    }

    protected void bindPlayList(final BaseViewHolder helper, IPlayList playList) {
        ImageView ivCover = helper.getView(R.id.iv_cover);
        ImageView ivMenu = helper.getView(R.id.iv_menu);
        GlideHelper.with(ivCover).load(playList.getDisPlayCoverLiteMethod())
                .apply(new RequestOptions().error(R.mipmap.img_secound_default_img_lite).placeholder(R.mipmap
                        .img_secound_default_img_lite)).transition(new DrawableTransitionOptions().crossFade()).into(ivCover);
        // Non-local playlists are cast to IOnlinePlayList for the favorite lookup, so they must
        // implement it. Local playlists leave the icon's selected state as it already is.
        if (!playList.isLocalPlayList()) {
            ivMenu.setSelected(DaoManager.getInstance().isFavorite((IOnlinePlayList) playList));
        }
        helper.setText(R.id.tv_title, playList.getDisPlayNameLiteMethod());
        // The position is read at click time, so it reflects any moves since binding, and it is
        // passed on without a header offset.
        helper.getView(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnItemChildClickListener listener = getOnItemChildClickListener();
                if (listener != null) {
                    listener.onItemChildClick(YouTubeSearchPlayListAdapter.this, v, helper.getAdapterPosition());
                }
            }
        });
    }
}
