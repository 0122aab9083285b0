/*
 * Edits one artist passed in the arguments. loadPlayList restores the artist and attaches the DAO
 * session, loadCover and loadName show its avatar and name, editName renames it, and
 * onImageCropped stores a new avatar. Renaming to a name another artist already has merges the
 * two: every song moves to the existing artist and this one is deleted. Otherwise only the artist
 * row is updated. Database writes run on an IO thread and report to a DbChangeEvent subscriber on
 * the main thread, while the screen is updated at once.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import rx.functions.Func1;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.base.CustomDialog;
import free.music.player.tube.songs.musicbox.imusic.dialog.InputDialog;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.databinding.ArtistEditBinding;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Artist;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.ArtistDao;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.DaoSession;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.MusicDao;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;
import free.music.player.tube.songs.musicbox.imusic.util.ToastUtils2;
import free.music.player.tube.songs.musicbox.imusic.ui.simplecropview.CropFileUtils;

import java.util.List;

public class LiteArtistEditActivity extends LiteBaseEditActivity {
    private Artist artist;

    /**
     * Stores the artist under the PLAY_LIST_DATA key that loadPlayList reads back.
     */
    public static LiteArtistEditActivity newInstance(Artist playList) {
        LiteArtistEditActivity fragment = new LiteArtistEditActivity();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PLAY_LIST_DATA", playList);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void loadCover() {
        if (artist != null) {
            String url = artist.getAvatarPath();
            // An empty avatar path loads the default cover resource instead. The cast to Object
            // lets the int resource id and the String path share one ternary. The same default
            // also serves as the placeholder and the error image.
            GlideHelper.with(this)
                    .load(TextUtils.isEmpty(url) ? (Object) R.mipmap.ic_default_cover_lite : url).transition(new DrawableTransitionOptions().crossFade())
                    .apply(new RequestOptions()
                            .error(R.mipmap.ic_default_cover_lite)
                            .placeholder(R.mipmap.ic_default_cover_lite)).into(binding.coverImage);
        }
    }

    @Override
    protected void loadName() {
        if (artist != null) {
            binding.nameText.setText(artist.getArtist());
        }
    }

    @Override
    protected void loadPlayList() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            artist = bundle.getParcelable("PLAY_LIST_DATA");
        }
        if (artist == null) {
            closePage();
        } else {
            // Attaches the session so that getMusicList in the merge can load this artist's songs.
            artist.__setDaoSession(DaoManager.getInstance().getDaoSession());
        }
    }

    @Override
    protected void editName() {
        if (artist == null) {
            return;
        }
        InputDialog dialog = new InputDialog(getActivity());
        dialog.setInputText(artist.getArtist());
        dialog.setCallback(new CustomDialog.DialogCallback() {
            @Override
            public void onResult(Object obj) {
                String name = String.valueOf(obj);
                // Empty or whitespace-only names are rejected with a toast, and nothing is saved.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
                    ToastUtils2.showShortToast(R.string.play_list_name_null_lite);
                    return;
                }
                final DaoSession daoSession = DaoManager.getInstance().getDaoSession();

                final ArtistDao artistDao = daoSession.getArtistDao();

                final MusicDao musicDao = daoSession.getMusicDao();

                // Looks for an artist stored under exactly the new name; unique() returns null
                // when none matches.
                final Artist existArtist = artistDao.queryBuilder()
                        .where(ArtistDao.Properties.Artist.eq(name)).unique();

                // A match with the same id is this artist itself, so it falls through to a plain
                // rename.
                if (existArtist != null && !existArtist.getArtistId().equals(artist.getArtistId())) {
                    // Merge into the artist that already has this name
                    rx.Observable.just(artist).map(new Func1<Artist, Void>() {
                        @Override
                        public Void call(Artist artist1) {
                            // The songs are repointed to the existing artist's id and saved in one
                            // transaction. They are then appended to the existing artist's loaded
                            // list so that its in-memory relation matches, and this artist row is
                            // deleted. Example: renaming an artist with 4 songs to a name held by
                            // one with 10 leaves the existing artist with 14 songs.
                            List<Music> musics = artist1.getMusicList();
                            List<Music> merged = existArtist.getMusicList();
                            for (Music music : musics) {
                                music.setArtistId(existArtist.getArtistId());
                            }
                            musicDao.updateInTx(musics);
                            merged.addAll(musics);
                            artistDao.delete(artist);
                            return null;
                        }
                    }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DbChangeEvent<Void>() {
                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // After the merge, the screen works on the surviving artist, so later
                            // edits go to it.
                            artist = existArtist;
                        }
                    });
                } else {
                    artist.setArtist(name);
                    artistDao.rx().update(artist).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DbChangeEvent());
                }

                // Runs straight away, before the background work finishes, so the name field
                // updates at once; in the merge branch, artist still points to the old entity at
                // this point.
                artist.setArtist(name);
                loadName();
            }
        }).setCancelable(true).show(getActivity());
    }

    @Override
    protected void onImageCropped(Bundle data) {
        if (artist != null) {
            // The cropped image arrives as a Uri under the DATA key; a missing Uri leaves the
            // avatar unchanged.
            Uri cropUri = data.getParcelable("DATA");
            if (cropUri == null) {
                return;
            }
            artist.setAvatarPath(CropFileUtils.getPathFromUri(getHostContext(), cropUri));
            // The cover is reloaded from the new path before the database update finishes.
            loadCover();
            DaoManager.getInstance().getDaoSession().getArtistDao().rx().update(artist).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DbChangeEvent());
        }
    }
}
