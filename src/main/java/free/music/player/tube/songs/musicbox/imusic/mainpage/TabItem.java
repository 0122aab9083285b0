/*
 * Pairs a pager page fragment with its tab title and tab icon resource. The two-argument
 * constructor keeps the default app-logo icon.
 */
package free.music.player.tube.songs.musicbox.imusic.mainpage;

import android.support.v4.app.Fragment;

import free.music.player.tube.songs.musicbox.imusic.R;

public class TabItem {
    public Fragment fragment;
    public String title;
    public int iconRes = R.mipmap.ic_app_logo_lite;

    public TabItem(String title, int iconRes, Fragment fragment) {
        this.title = title;
        this.iconRes = iconRes;
        this.fragment = fragment;
    }

    public TabItem(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }
}
