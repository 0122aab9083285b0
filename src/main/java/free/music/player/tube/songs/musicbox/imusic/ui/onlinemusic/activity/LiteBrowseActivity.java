/*
 * Shows an online video page in a WebView and keeps a playback-cache helper running for as long as
 * the page is open. onCreate first picks the URL (initPlaylist), starts the helper with a
 * placeholder Music (startMusic), and may request an interstitial ad (onLockHidden). It then
 * configures the WebView and loads the URL when the network is available. The next button, the
 * list picker and pull-to-refresh all change or reuse mVideoUrl and reload through onRefresh. The
 * helper's start time is reset on each resume, and the helper is stopped on back, on toolbar
 * navigation or in onDestroy, while the service's own player is paused whenever this screen
 * resumes.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.ads.manager.AdController;
import free.music.player.tube.songs.musicbox.imusic.ads.manager.AdPresenter;
import free.music.player.tube.songs.musicbox.imusic.base.BasePlayerActivity;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.databinding.AppsWebviewBinding;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.fragment.LiteOnlineBottomFragment;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.holder.PlayListManager;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.PlayListInteractor2;
import free.music.player.tube.songs.musicbox.imusic.util.NetworkUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ToastUtils2;
import free.music.player.tube.songs.musicbox.imusic.util.cache.CacheHelperFactory;
import free.music.player.tube.songs.musicbox.imusic.util.cache.MusicCacheHelper;
import free.music.player.tube.songs.musicbox.imusic.widget.LiteCompatWebView;

import java.io.File;

public class LiteBrowseActivity extends BasePlayerActivity<AppsWebviewBinding>
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        LiteOnlineBottomFragment.OnUrlPickListener {

    /**
     * URL loaded by loadUrlIfConnected; the next button and the list picker replace it before
     * reloading.
     */
    private String mVideoUrl;
    /**
     * Placeholder track handed to the cache helper; startMusic sets only its duration on it.
     */
    private Music mMusic;
    /**
     * True only when the helper created in startMusic reports itself enabled; it gates the
     * helper's start, its timing reset and its stop calls.
     */
    private boolean mInnerEnable = false;
    /**
     * Result of the random draw in onLockHidden; when true an interstitial was requested, so
     * leaving by back or by the toolbar closes it.
     */
    private boolean mInnerFinish;
    private MusicCacheHelper mCacheHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lite_browse;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyThemeOnCreate = false;
        super.onCreate(savedInstanceState);
        // Must run before setupWebView, which ends by loading mVideoUrl; in the other order the
        // first load would use a null URL.
        initPlaylist();
        setupWebView();
    }

    @Override
    public void checkShareDialog() {
        playService.pause();
    }

    @Override
    protected void onPlayServiceConnected() {
    }

    @Override
    protected void onResume() {
        // The WebView is resumed, and the bound service's player is paused so it does not play
        // alongside the page; playService may still be null here if the service is not yet
        // connected.
        super.onResume();
        binding.appsWebview.onResume();
        if (playService != null) {
            playService.pause();
        }
        // Each return to the foreground restarts the helper's timing from the current clock.
        if (mInnerEnable && mCacheHelper != null) {
            mCacheHelper.setStartTime(System.currentTimeMillis());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.appsWebview.onPause();
    }

    @Override
    public void onDestroy() {
        // Clearing the flag and nulling the helper makes any later stopCurrentMusic call a no-op,
        // so the helper is never stopped twice.
        if (mCacheHelper != null) {
            mInnerEnable = false;
            mCacheHelper.stop();
            mCacheHelper = null;
        }
        AdPresenter.getInstance().hideAd(R.array.play_banner_ad_ids);
        super.onDestroy();
        binding.appsWebview.destroy();
        // Clears the playlist manager's paged source, so the playlist used by the next and list
        // buttons does not outlive this screen.
        PlayListManager.getInstance().setPagedSource(0, (PlayListInteractor2) null);
    }

    @Override
    public void onBackPressedSupport() {
        // Only an ad that onLockHidden actually requested is closed.
        if (mInnerFinish) {
            AdController.getInstance().closeAd(R.array.play_back_intervatial_ad_ids);
        }
        // Back walks the page history first; the activity closes and the helper stops only once no
        // history is left.
        if (binding.appsWebview.canGoBack()) {
            binding.appsWebview.goBack();
        } else {
            super.onBackPressedSupport();
            stopCurrentMusic();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_next:
                // A null result means the playlist has no further entry, so the page stays as it
                // is and a toast is shown.
                String nextUrl = PlayListManager.getInstance().nextVideoUrl();
                if (nextUrl != null) {
                    mVideoUrl = nextUrl;
                    onRefresh();
                } else {
                    ToastUtils2.showShortToast(R.string.play_list_is_empty_lite);
                }
                break;
            case R.id.iv_list:
                // The sheet reports the chosen URL back through onUrlPicked.
                LiteOnlineBottomFragment f = LiteOnlineBottomFragment.newInstance();
                f.setListener(this);
                f.show(getSupportFragmentManager(), "");
                break;
        }
    }

    /**
     * Cycles the WebView through onPause and then onResume.
     */
    public void resumeWebView() {
        binding.appsWebview.onPause();
        binding.appsWebview.onResume();
    }

    @Override
    public void onRefresh() {
        loadUrlIfConnected();
        binding.appsWebview.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.swipeRefresh.setRefreshing(false);
            }
        }, 500L);
    }

    private void onLockHidden() {
        // Math.random() returns a value in [0,1), so the default rate of 1 always shows the ad,
        // 0.3 shows it on about 30% of launches, and 0 never does.
        double rate = PreferenceUtils.getFloat("play_inner_times_rate", 1f);
        mInnerFinish = Math.random() < rate;
        if (mInnerFinish) {
            showInterstitialAd();
        }
    }

    private void showInterstitialAd() {
        AdController.getInstance().showAd(getApplicationContext(), R.array.play_back_intervatial_ad_ids, 1);
    }

    private void stopCurrentMusic() {
        // Uses the same conditions as the start call in startMusic, so only a helper that was
        // started gets stopped.
        if (mMusic != null && mInnerEnable && mCacheHelper != null) {
            mCacheHelper.stop();
        }
    }

    private void initPlaylist() {
        Intent intent = getIntent();
        // The playlist manager's current entry takes precedence; the intent extra is used only
        // when the manager has none and may itself be null.
        String url = PlayListManager.getInstance().currentVideoUrl();
        if (url != null) {
            mVideoUrl = url;
        } else {
            mVideoUrl = intent.getStringExtra("KEY_YOUTUBE_PLAYLIST");
        }
        startMusic();
        onLockHidden();
    }


    @Override
    public void onUrlPicked(String url) {
        mVideoUrl = url;
        onRefresh();
    }

    private void startMusic() {
        mMusic = new Music();
        // Fixed length of 240 * 1000 = 240000 ms (four minutes) for the placeholder track.
        mMusic.setDuration(240 * 1000);
        mCacheHelper = CacheHelperFactory.createYoutubeHelper();
        mInnerEnable = mCacheHelper.isEnabled(getApplicationContext());
        if (mMusic != null && mInnerEnable && mCacheHelper != null) {
            mCacheHelper.start(mMusic, getApplicationContext());
        }
    }


    @SuppressLint({"SetJavaScriptEnabled"})
    private void setupWebView() {
        // The toolbar finishes the activity directly, skipping the WebView history that back would
        // walk first.
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopCurrentMusic();
                if (mInnerFinish) {
                    AdController.getInstance().closeAd(R.array.play_back_intervatial_ad_ids);
                }
                finish();
            }
        });


        // Pull-to-refresh is enabled only while the page is scrolled to the top (t == 0), so
        // dragging down inside a scrolled page scrolls it instead of reloading.
        binding.appsWebview.setOnScrollChangedCallback(new LiteCompatWebView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t) {
                if (t == 0) {
                    binding.swipeRefresh.setEnabled(true);
                } else {
                    binding.swipeRefresh.setEnabled(false);
                }
            }
        });

        WebSettings settings = binding.appsWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);

        // The app cache is enabled only when the platform returns a cache directory.
        File cacheDirPath = getCacheDir();
        if (cacheDirPath != null) {
            settings.setAppCachePath(cacheDirPath.getAbsolutePath());
            settings.setAppCacheEnabled(true);
        }
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setAllowContentAccess(false);

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // Progress runs from 0 to 100; above 99 the load is complete and the bar's
                // visibility is set to 4, the platform's INVISIBLE value.
                int j = i;
                if (j > 99) {
                    j = 4;
                    binding.progress.setVisibility(j);
                    return;
                }

                binding.progress.setProgress(i);
                // A new load that starts after the bar was hidden makes it visible again (0 is
                // VISIBLE).
                if (binding.progress.getVisibility() == 4) {
                    binding.progress.setVisibility(0);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Without a page title the toolbar shows fixed fallback text.
                binding.toolbar.setTitle(title == null ? "YouTube" : title);
            }
        };
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing URLs to another app.
        WebViewClient webViewClient = new WebViewClient();

        binding.appsWebview.setWebViewClient(webViewClient);
        binding.appsWebview.setWebChromeClient(webChromeClient);

        loadUrlIfConnected();

        binding.swipeRefresh.setOnRefreshListener(this);

        binding.ivNext.setOnClickListener(this);
        binding.ivList.setOnClickListener(this);
        // With no playlist data the next and list buttons are hidden, because neither has anything
        // to act on.
        if (!PlayListManager.getInstance().hasData()) {
            binding.ivNext.setVisibility(View.GONE);
            binding.ivList.setVisibility(View.GONE);
        }
    }

    private void loadUrlIfConnected() {
        // When offline, the placeholder layout is shown and the WebView keeps its current page.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            binding.unloadLayout.setVisibility(View.GONE);
            if (binding.appsWebview != null) {
                binding.appsWebview.loadUrl(mVideoUrl);
            }
        } else {
            binding.unloadLayout.setVisibility(View.VISIBLE);
        }
    }
}
