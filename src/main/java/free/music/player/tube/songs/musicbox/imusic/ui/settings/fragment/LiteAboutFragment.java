/*
 * About screen with version information and outside links. On creation it tints views through the
 * shared WallpaperLoader with the background color, and onDestroy clears those backgrounds, so the
 * two calls bracket the fragment's life. setupViews fills the version text and the update badge,
 * then routes row clicks to onClick. onClick opens the matching page, store listing or share
 * sheet, or shows a toast.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.settings.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.BaseFragment;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.databinding.FragmentAboutBinding;
import free.music.player.tube.songs.musicbox.imusic.ui.theme.wallpaper.WallpaperLoader;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.ShareUtils;
import free.music.player.tube.songs.musicbox.imusic.util.SystemUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ToastUtils2;

public class LiteAboutFragment extends BaseFragment<FragmentAboutBinding> implements
        View.OnClickListener {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WallpaperLoader.getInstance()
                .tintViews(ContextCompat.getColor(getAppContext(), R.color.colorBackground));
        setupViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.facebook:
                IntentNavigator.openFacebookPage(getActivity(), "YOUR_FACEBOOK_PAGE_ID");
                break;
            case R.id.privacy:
                IntentNavigator.openUri(getActivity(), Uri.parse("https://app.example/privacy"));
                break;
            case R.id.score:
                // The store listing URL is built from this app's own package name. Any exception
                // while starting the activity, such as no app able to handle the URL, ends in a
                // toast instead of a crash.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getAppContext().getPackageName()));
                    startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtils2.showShortToast(R.string.pleaseInstallGP_lite);
                }
                break;
            case R.id.share:
                // The share text is the localized template with the download link substituted as
                // its argument.
                ShareUtils.shareText(getActivity(), getString(R.string.share_content_lite, "https://app.example/download"));

                break;
            case R.id.terminal:
                IntentNavigator.openUri(getActivity(), Uri.parse("https://app.example/terms"));
                break;
            case R.id.update:
                // This is the same check that decides the badge visibility in setupViews. The
                // store page it opens uses the package name cached in PrefsHelper, not this app's
                // own package as the rate row does.
                if (PrefsHelper.isVersionBelowLast(getAppContext())) {
                    IntentNavigator.openPlayStore(getActivity(),
                            PrefsHelper.getCachedPackageName(getAppContext()));
                } else {
                    ToastUtils2.showShortToast(R.string.already_new_lite);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the tint applied in onViewCreated. Because it runs in onDestroy, it follows the
        // fragment's lifetime rather than the view's.
        WallpaperLoader.getInstance().clearViewBackgrounds();
    }

    @Override
    protected View getContentView() {
        return binding.toolbar;
    }

    private void setupViews() {
        // The version name is inserted into a localized format string.
        binding.versionText.setText(getString(R.string.settings_version_name_lite,
                SystemUtils.getVersionName()));
        binding.updateBadge.setVisibility(PrefsHelper.isVersionBelowLast(getAppContext())
                ? View.VISIBLE : View.GONE);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
        binding.update.setOnClickListener(this);
        binding.share.setOnClickListener(this);
        binding.terminal.setOnClickListener(this);
        binding.facebook.setOnClickListener(this);
        binding.score.setOnClickListener(this);
        binding.privacy.setOnClickListener(this);
        binding.moreItem.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected boolean needsStatusBarPadding() {
        return true;
    }
}
