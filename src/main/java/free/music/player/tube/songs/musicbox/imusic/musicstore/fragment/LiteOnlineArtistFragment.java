/*
 * Shows one online artist's page: a collapsing header with a blurred cover backdrop, the cover
 * image and the name, and a child LiteOnlineArtistSongsFragment for that artist's songs. The
 * artist arrives as a Serializable under "DATA" through newInstance and is read in onCreate.
 * Without it, neither the songs fragment nor the header content is set up. As the app bar
 * collapses, the toolbar title fades in and the backdrop and header fade out.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.bumptech.glide.request.RequestOptions;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.databinding.LiteOnlineArtistBinding;
import free.music.player.tube.songs.musicbox.imusic.base.BaseFragment;
import free.music.player.tube.songs.musicbox.imusic.data.OnlineArtist;
import free.music.player.tube.songs.musicbox.imusic.util.WindowUtils;
import free.music.player.tube.songs.musicbox.imusic.util.image.BlurTransformation;

public class LiteOnlineArtistFragment extends BaseFragment<LiteOnlineArtistBinding> {
    private OnlineArtist data;

    /**
     * Stores the artist under "DATA", the key onCreate reads back, so this is how the fragment
     * should be created.
     */
    public static LiteOnlineArtistFragment newInstance(OnlineArtist data) {
        LiteOnlineArtistFragment fragment = new LiteOnlineArtistFragment();
        Bundle args = new Bundle();
        args.putSerializable("DATA", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);

        Bundle bundle = getArguments();
        if (bundle != null) {
            data = (OnlineArtist) bundle.getSerializable("DATA");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addSongsFragment();
        setupToolbar();
        loadHeaderImages();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_artist;
    }

    private void addSongsFragment() {
        if (data == null) {
            return;
        }
        // A songs fragment that already exists as a child is reused rather than created again for
        // the same artist.
        LiteOnlineArtistSongsFragment ft = findChildFragment(LiteOnlineArtistSongsFragment.class);
        if (ft == null) {
            ft = LiteOnlineArtistSongsFragment.newInstance(data);
        }
        loadRootFragment(R.id.fragment, ft);
    }

    protected void loadHeaderImages() {
        if (data != null) {
            Object coverUrl = data.getCoverUrl();
            // A null cover URL loads the color resource instead, so the blurred backdrop still
            // shows a flat tint.
            GlideHelper.with(this)
                    .load(coverUrl == null ? R.color.black_10p_color : coverUrl)
                    .apply(new RequestOptions().placeholder(R.color.black_10p_color).error(R.color.black_10p_color)
                            .transform(new BlurTransformation(getAppContext(), 50, 4)))
                    .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
                    .into(binding.backgroundImage);
            // The second request loads the same cover without the blur into the round artist
            // image, with its own placeholder.
            GlideHelper
                    .with(this)
                    .load(data.getCoverUrl())
                    .apply(new RequestOptions().error(R.color.black_10p_color).placeholder(R.color.black_10p_color).placeholder(R.mipmap.img_secound_default_img_lite))
                    .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
                    .into(binding.artistImage);

            binding.artistName.setText(data.getName());
            setToolbarTitle(data.getName());
        }
    }

    private void setupToolbar() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // Fade the title in and the header out while the app bar collapses
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The fraction is |offset| divided by the total scroll range. With a range of 300
                // and an offset of -150 it is 0.5, so the title has alpha 0.5 and the backdrop and
                // header have 1 - 0.5 = 0.5. At -300 the title is opaque and the header is fully
                // transparent.
                binding.toolbar.setTitleTextColor(WindowUtils.adjustColorAlpha(-1, Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
                float alpha = 1.0f - Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                binding.backgroundImage.setAlpha(alpha);
                binding.headerView.setAlpha(alpha);
            }
        });
    }

    private void setToolbarTitle(String title) {
        binding.toolbar.setTitle(title);
    }
}
