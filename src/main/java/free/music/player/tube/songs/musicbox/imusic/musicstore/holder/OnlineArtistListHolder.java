/*
 * Binds an online artist row with a name, a cover image, and a play/pause button. The button is
 * selected for the artist whose online key equals the stored playing-list id, and only while the
 * adapter is in edit mode. Partial rebinds that carry a payload refresh only that selected state
 * and skip the text and image load. updateSelectedState reads mAdapter, so setAdapter must have
 * run before the first bind.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.holder;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.helper.BaseQuickHolder;
import free.music.player.tube.songs.musicbox.imusic.data.OnlineArtist;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.databinding.ContentMusicItemBinding;
import free.music.player.tube.songs.musicbox.imusic.musicstore.adapter.OnlineArtistListAdapter;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

import java.util.List;

public class OnlineArtistListHolder extends BaseQuickHolder<OnlineArtist, ContentMusicItemBinding> {

    private OnlineArtistListAdapter mAdapter;

    public OnlineArtistListHolder(ContentMusicItemBinding binding) {
        super(binding);
        // Whether the button shows depends on the download setting read once here at construction;
        // later binds do not check it again.
        binding.playPauseImage.setVisibility(PrefsHelper.isDownloadEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bind(OnlineArtist data, List<Object> payload) {
        super.bind(data, payload);
        // An empty payload means a full bind. Any non-empty payload is treated as a change to the
        // selected state only.
        if (payload.isEmpty()) {
            bind(data);
        } else {
            updateSelectedState();
        }
    }

    @Override
    public void bind(OnlineArtist data) {
        super.bind(data);
        updateSelectedState();
        binding.contentText.setText(this.data.getName());
        GlideHelper.with(binding.getRoot())
                .load(this.data.getCoverUrl())
                .transition(new DrawableTransitionOptions().crossFade())
                .into(binding.coverImage);
    }

    @Override
    protected BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        mAdapter = (OnlineArtistListAdapter) adapter;
        return super.setAdapter(adapter);
    }

    private void updateSelectedState() {
        boolean isActive = TextUtils.equals(PreferenceUtils.getPlayingListId(), data.getOnlineKey());
        binding.playPauseImage.setSelected(isActive && mAdapter.getEditMode());
        // Registers the button for the adapter's child-click handling each time the state is
        // refreshed.
        addOnClickListener(binding.playPauseImage.getId());
    }
}
