/*
 * Renders OnlineArtistAlbum rows from the layout id passed to the constructor: a cover image, a
 * title, a count-and-subtitle line and a menu icon. The menu icon's selected state shows whether
 * DaoManager reports the album as a favorite. Tapping the icon is forwarded to the adapter's
 * item-child click listener.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.data.OnlineArtistAlbum;

public class OnlineArtistAlbumAdapter extends BaseQuickAdapter<OnlineArtistAlbum, BaseViewHolder> {

    public OnlineArtistAlbumAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineArtistAlbum item) {
        convertAlbum(helper, item);
    }

    protected void convertAlbum(BaseViewHolder baseViewHolder, OnlineArtistAlbum onlineArtistAlbum) {
        ImageView ivCover = baseViewHolder.getView(R.id.iv_cover);
        ImageView ivMenu = baseViewHolder.getView(R.id.iv_menu);

        // The same default image is used as the placeholder while loading and as the error image,
        // so a missing or failing cover still shows artwork.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.mipmap.img_secound_default_img_lite)
                .placeholder(R.mipmap.img_secound_default_img_lite);

        GlideHelper.with(ivCover)
                .load(onlineArtistAlbum.getDisPlayCoverLiteMethod())
                .apply(requestOptions)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(ivCover);

        // The favorite state is looked up on every bind, so the icon reflects changes once the row
        // is rebound.
        ivMenu.setSelected(DaoManager.getInstance().isFavorite(onlineArtistAlbum));

        baseViewHolder.setText(R.id.tv_title, onlineArtistAlbum.getDisPlayNameLiteMethod());
        // The count is formatted through the play_list_count_lite string and joined to the
        // subtitle with " / ".
        baseViewHolder.setText(R.id.tv_content, mContext.getString(R.string.play_list_count_lite, onlineArtistAlbum.getMusicCount()) + " / " + onlineArtistAlbum.getSubtitle());

        baseViewHolder.getView(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener and the position are both read at click time, not at bind time. A
                // row that has moved since it was bound therefore reports its current position,
                // and no call is made when no listener is set.
                BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = getOnItemChildClickListener();
                if (onItemChildClickListener != null) {
                    onItemChildClickListener.onItemChildClick(OnlineArtistAlbumAdapter.this, v, baseViewHolder.getAdapterPosition());
                }
            }
        });
    }
}
