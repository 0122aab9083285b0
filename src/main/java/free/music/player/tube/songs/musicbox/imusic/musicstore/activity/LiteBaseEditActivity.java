/*
 * Base fragment for editing a playlist's name and cover. onViewCreated calls loadPlayList before
 * setupViews, so loadName and loadCover see the loaded data. The cover flow runs from the edit_pic
 * click to the system image picker, then to CropImageActivity started for a result, and finally to
 * the subclass's onImageCropped.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.databinding.ArtistEditBinding;
import free.music.player.tube.songs.musicbox.imusic.base.BaseFragment;
import free.music.player.tube.songs.musicbox.imusic.ui.simplecropview.CropImageActivity;
import free.music.player.tube.songs.musicbox.imusic.util.SystemUtils;

public abstract class LiteBaseEditActivity extends BaseFragment<ArtistEditBinding> implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadPlayList();
        setupToolbar();
        setupViews();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // 1004: crop request started from onActivityResult
        if (requestCode == 1004) {
            // Only result code 2001 with a non-null bundle counts as a finished crop. Any other
            // result is ignored.
            if (resultCode == 2001 && data != null) {
                onImageCropped(data);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1003: image picked by SystemUtils.pickImage
        if (requestCode == 1003) {
            // The picked image's URI goes straight to the crop screen, with null as its second
            // argument. A cancelled pick or one without a URI does nothing.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                startFragmentForResult(CropImageActivity.newInstance(data.getData(), null), 1004);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_name:
                editName();
                break;
            case R.id.edit_pic:
                SystemUtils.pickImage(this);
                break;
        }
    }

    @Override
    protected View getContentView() {
        // Returns the toolbar as the content view, which needsStatusBarPadding pairs with.
        return binding.toolbar;
    }

    protected abstract void loadPlayList();

    protected abstract void loadName();

    protected abstract void loadCover();

    protected abstract void editName();

    protected abstract void onImageCropped(Bundle data);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_playlist;
    }

    @Override
    protected boolean needsStatusBarPadding() {
        return true;
    }

    private void setupToolbar() {
        binding.toolbar.setTitle(R.string.play_list_edit_info_lite);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
    }

    private void setupViews() {
        loadName();
        loadCover();
        binding.editName.setOnClickListener(this);
        binding.editPic.setOnClickListener(this);
    }

}
