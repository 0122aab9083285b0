/*
 * Full-screen screen for a native ad already loaded by NativeAdHelper, with its id passed in the
 * ADS_KEY intent extra. onCreate reads the id and renders the ad into the container, and it
 * finishes at once if the id is missing or nothing renders. Back presses are ignored for a short
 * time after display, and on destroy the activity notifies PlayService and destroys the ad.
 */
package free.music.player.tube.songs.musicbox.imusic.ads.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.ads.manager.NativeAdHelper;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.service.PlayService;

public class AdsNativeActivity extends AppCompatActivity {
    public static String ADS_KEY = "ADS_NATIVE_KEY";
    private int adId;

    private long openTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_native);
        getWindow().setBackgroundDrawable(null);
        loadArguments();
        // loadArguments may already have called finish for a missing id; this check skips a lookup
        // with id 0.
        if (!isFinishing()){
            setupAd();
        }
    }

    private void loadArguments() {
        adId = getIntent().getIntExtra(ADS_KEY, 0);

        if (adId == 0) {
            finish();
        }
    }

    private void setupAd() {
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ads_container);
        // Rendering also pauses playback; on failure the activity closes without showing anything.
        if (NativeAdHelper.getInstance().renderAd(adId, R.layout.native_innter_ads_layout, adContainer)){
            openTime = System.currentTimeMillis();
            findViewById(R.id.ad_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            final ImageView backView = (ImageView) adContainer.findViewById(R.id.back_view);
            final ImageView adView = (ImageView) adContainer.findViewById(R.id.native_lib_ads_container);
            // The first child is the inflated ad layout; clearing its background lets the image
            // behind it show through.
            View adParent = adContainer.getChildAt(0);
            if (adParent != null) {
                adParent.setBackground(null);
            }
            // the ad image is also drawn as the background behind the ad
            if (backView != null && adView != null && adView.getVisibility() == View.VISIBLE){
                // Disk caching is off because the source is an in-memory drawable.
                GlideHelper.with(AdsNativeActivity.this)
                        .load((adView).getDrawable())
                        .apply(new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(backView);
            }
        }else{
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // back is ignored during the first two seconds after the ad is shown
        if ((System.currentTimeMillis() - openTime) > 2000){
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, also after an early finish with id 0, where destroyAd finds
        // nothing and returns false.
        PlayService.sendAction(getApplicationContext(), "online.oflline.music.player.local.player.INNER_ADS_CLOSED");
        NativeAdHelper.getInstance().destroyAd(adId);
    }
}
