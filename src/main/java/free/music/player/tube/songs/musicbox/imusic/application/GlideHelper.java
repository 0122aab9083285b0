/*
 * Static shortcuts to Glide.with for each kind of host, cast to GlideRequestManager so callers get
 * the typed builders; the casts throw ClassCastException unless Glide creates GlideRequestManager
 * instances.
 */
package free.music.player.tube.songs.musicbox.imusic.application;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

public final class GlideHelper {

    public static GlideRequestManager with(Context context) {
        return (GlideRequestManager) Glide.with(context);
    }


    public static GlideRequestManager with(FragmentActivity activity) {
        return (GlideRequestManager) Glide.with(activity);
    }


    public static GlideRequestManager with(Fragment fragment) {
        return (GlideRequestManager) Glide.with(fragment);
    }


    public static GlideRequestManager with(View view) {
        return (GlideRequestManager) Glide.with(view);
    }
}
