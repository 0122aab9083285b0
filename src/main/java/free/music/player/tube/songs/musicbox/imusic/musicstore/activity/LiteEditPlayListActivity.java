/*
 * Edits a single stored playlist. The PlayList entity arrives as a parcelable argument;
 * newInstance writes it and loadPlayList reads it back, closing the page if it is absent. Renames
 * are checked against existing custom and favorite playlists, then saved through the greenDAO rx
 * DAO. A cropped image's file path becomes the new cover and is saved the same way, each save
 * being observed by a DbChangeEvent subscriber.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.base.CustomDialog;
import free.music.player.tube.songs.musicbox.imusic.dialog.InputDialog;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayListDao;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.ui.simplecropview.CropFileUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ToastUtils2;

public class LiteEditPlayListActivity extends LiteBaseEditActivity {

    private PlayList playList;

    public static LiteEditPlayListActivity newInstance(PlayList playList) {
        LiteEditPlayListActivity fragment = new LiteEditPlayListActivity();
        Bundle args = new Bundle();
        // loadPlayList reads the entity back under this same key.
        args.putParcelable("PLAY_LIST_DATA", playList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadCover() {
        if (playList != null) {
            // The playlist's default picture serves as both placeholder and error image, so a
            // missing or unreadable picPath still shows a cover.
            GlideHelper.with(this)
                    .load(playList.getPicPath())
                    .apply(new RequestOptions().error(playList.getDefaultPic()).placeholder(playList.getDefaultPic()))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(binding.coverImage);
        }
    }

    @Override
    protected void loadName() {
        if (playList != null) {
            binding.nameText.setText(playList.getDisPlayName(getAppContext()));
        }
    }

    @Override
    protected void loadPlayList() {
        Bundle data = getArguments();
        if (data != null) {
            // Without arguments, or without this key, playList stays null and the page closes.
            // Every other method checks for null because of this.
            playList = data.getParcelable("PLAY_LIST_DATA");
        }
        if (playList == null) {
            closePage();
        } else {
            // Attaches the unparceled entity to the shared DaoSession before any update is issued.
            playList.__setDaoSession(DaoManager.getInstance().getDaoSession());
        }
    }

    @Override
    protected void editName() {
        if (playList == null) {
            return;
        }
        InputDialog dialog = new InputDialog(getActivity());
        dialog.setInputText(playList.getDisPlayName(getAppContext()));
        dialog.setCallback(new CustomDialog.DialogCallback() {
            @Override
            public void onResult(Object result) {
                String inputText = String.valueOf(result);
                // Rejects empty and whitespace-only names, e.g. "   " trims to "" and only shows
                // the toast.
                if (TextUtils.isEmpty(inputText) || TextUtils.isEmpty(inputText.trim())) {
                    ToastUtils2.showShortToast(R.string.play_list_name_null_lite);
                    return;
                }
                // greenDAO ANDs the two conditions, so this finds a CUSTOM or FAVORITE playlist
                // with exactly this name. unique() returns null when none exists.
                PlayList playList = DaoManager.getInstance().getDaoSession().getPlayListDao().queryBuilder()
                        .whereOr(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal()),
                                PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal()))
                        .where(PlayListDao.Properties.PlayListName.eq(inputText)).unique();
                if (playList != null) {
                    ToastUtils2.showShortToast(R.string.play_list_already_existed_lite);
                } else {
                    // The outer field is changed in memory and redrawn before the database update
                    // is issued.
                    LiteEditPlayListActivity.this.playList.setPlayListName(inputText);
                    LiteEditPlayListActivity.this.loadName();
                    ToastUtils2.showShortToast(inputText);
                    // No schedulers are set here, so the update runs wherever the rx DAO's default
                    // places it.
                    DaoManager.getInstance().getDaoSession().getPlayListDao().rx().update(LiteEditPlayListActivity.this.playList).subscribe(new DbChangeEvent());
                }
            }
        }).setCancelable(true).show(getActivity());
    }

    @Override
    protected void onImageCropped(Bundle data) {
        if (playList != null) {
            // The cropped image URI is read under the key "DATA". A missing URI leaves the cover
            // unchanged.
            Uri uri = data.getParcelable("DATA");
            if (uri == null) {
                return;
            }
            playList.setPicPath(CropFileUtils.getPathFromUri(getAppContext(), uri));
            loadCover();
            // The update runs on the io scheduler and its result is delivered to the DbChangeEvent
            // subscriber on the main thread.
            DaoManager.getInstance().getDaoSession().getPlayListDao().rx().update(playList).
                    subscribeOn(rx.schedulers.Schedulers.io()).
                    observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                    subscribe(new DbChangeEvent());
        }
    }

}
