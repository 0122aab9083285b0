/*
 * Shows a full-screen preview of one of three widget images, chosen by the "wiget_trans_key"
 * extra. On API 21 and up it adds an explode enter transition and gives the image a shared-element
 * name. Tapping the image runs the back handling, which on API 21 and up also finishes after the
 * reverse transition.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.settings.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import free.music.player.tube.songs.musicbox.imusic.R;

public class LiteWidgetImgActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the request throws.
        requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        if (Build.VERSION.SDK_INT >= 21) {
            Transition explode = TransitionInflater.from(this).inflateTransition(android.R.transition.explode)
                    .setDuration(500);
            getWindow().setEnterTransition(explode);
        }

        setContentView(R.layout.activity_widget_img);


        // The key serves as both the transition name and the image selector. "1", "2" or "3"
        // (matched case-insensitively) each pick an image; any other value, including null, leaves
        // res at 0.
        String key = getIntent().getStringExtra("wiget_trans_key");
        ImageView image = findViewById(R.id.image);
        if (Build.VERSION.SDK_INT >= 21) {
            // A null extra is turned into an empty name.
            image.setTransitionName(key == null ? "" : key);
        }

        int res = 0;
        if ("1".equalsIgnoreCase(key)) {
            res = R.mipmap.img_widget_img1_lite;
        } else if ("2".equalsIgnoreCase(key)) {
            res = R.mipmap.img_widget_img2_lite;
        } else if ("3".equalsIgnoreCase(key)) {
            res = R.mipmap.img_widget_img3_lite;
        }
        image.setImageResource(res);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 21) {
            finishAfterTransition();
        }
    }
}
