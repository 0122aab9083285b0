/*
 * A fragment screen that shows an image Uri in a CropImageView, lets the user rotate and crop it,
 * then saves the crop as a MediaStore image and hands its Uri back. newInstance stores the Uri
 * under "DATA" and an optional action under "ACTION". The "THEME_CROP" action gives the frame the
 * screen's aspect ratio and saves to the single custom theme entry, while any other action uses a
 * square frame and a timestamped entry. Saving runs as an Rx chain: crop, then save, then deliver
 * the result on the main thread.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import rx.functions.Func1;
import rx.Single;
import rx.Subscription;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.BaseFragment;
import free.music.player.tube.songs.musicbox.imusic.databinding.CropImageBinding;

public class CropImageActivity extends BaseFragment<CropImageBinding> implements View.OnClickListener {
    private Uri imageUri;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private String action = "";

    /**
     * The action is stored only when it is non-empty, so a missing key later reads back as null.
     */
    public static CropImageActivity newInstance(Uri imageUri, String action) {
        CropImageActivity fragment = new CropImageActivity();
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", imageUri);
        if (!TextUtils.isEmpty(action)) {
            bundle.putString("ACTION", action);
        }
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        themeAware = false;
        setupToolbar();
        // Arguments load before the listeners and the image, because setupListeners picks the
        // frame ratio from action and loadImage needs imageUri.
        loadArguments();
        setupListeners();
        loadImage();
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        // With no arguments, imageUri stays null and action keeps its empty default.
        if (bundle == null) {
            return;
        }

        imageUri = bundle.getParcelable("DATA");
        // A missing Uri closes the screen at once, since there is nothing to crop.
        if (imageUri == null) {
            goBack();
            return;
        }
        // getString yields null when no action was given, so later checks use null-tolerant
        // comparisons.
        action = bundle.getString("ACTION");
    }

    private void setupToolbar() {
        binding.toolbar.setTitle(R.string.play_list_edit_info_lite);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    private void setupListeners() {
        binding.setWallpaper.setOnClickListener(this);
        binding.turnLeft.setOnClickListener(this);
        binding.turnRight.setOnClickListener(this);
        if (TextUtils.equals("THEME_CROP", action)) {
            Point realSize = new Point();
            WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                // getRealSize includes the system bars, so on a 1080 by 1920 display the frame
                // takes a 1080:1920 ratio, the full screen shape.
                windowManager.getDefaultDisplay().getRealSize(realSize);
                binding.cropImageView.setCustomRatio(realSize.x, realSize.y, 0);
            }
        } else {
            // Crops other than theme crops use a square frame.
            binding.cropImageView.setCustomRatio(1, 1, 0);
        }
    }

    private void loadImage() {
        // setFrame(null) makes UriCropBuilder apply the initial frame scale, and EXIF data is used
        // when loading. Both callbacks are empty, so neither a finished load nor an error has a
        // visible effect here.
        binding.cropImageView.load(imageUri).setUseExif(true)
                .setFrame(null)
                .load()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {

                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * THEME_CROP replaces the previous custom theme image; any other action, including null,
     * creates a new timestamped entry.
     */
    public Uri getOutputUri() {
        final Uri uri;
        if (action != null && action.equals("THEME_CROP")) {
            uri = CropFileUtils.insertCustomThemeImage(getAppContext(), compressFormat);
        } else {
            uri = CropFileUtils.insertImage(getAppContext(), compressFormat);
        }
        return uri;
    }

    private Subscription cropAndSave() {
        // The progress bar is hidden only on error; on success the screen goes back instead.
        showProgress();
        // crop(imageUri).load() yields the cropped bitmap, and flatMap chains a save of that
        // bitmap in compressFormat. The save goes to a newly inserted MediaStore Uri, so the
        // output entry is created only after cropping succeeds.
        return binding.cropImageView.crop(imageUri).load().flatMap(new Func1() {
            @Override
            public Object call(Object bitmap) {
                return cropBitmap((Bitmap) bitmap);
            }

            public Single<Uri> cropBitmap(Bitmap bitmap) {
                return binding.cropImageView.save(bitmap)
                        .setFormat(compressFormat)
                        .saveTo(getOutputUri());
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object uri) {
                        onSaved((Uri) uri);
                    }

                    public void onSaved(Uri uri) {
                        // The saved Uri is returned under "DATA" with result code 2001 before the
                        // screen closes.
                        Bundle data = new Bundle();
                        data.putParcelable("DATA", uri);
                        setFragmentResult(2001, data);
                        goBack();
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object throwable) {
                        onError((Throwable) throwable);
                    }

                    public void onError(Throwable e) {
                        hideProgress();
                    }
                });
    }

    public void showProgress() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        binding.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The rotation buttons turn the image by -90 or +90 degrees, and set_wallpaper starts the
        // crop and save.
        switch (v.getId()) {
            case R.id.turn_left:
                binding.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D, 200);
                break;

            case R.id.turn_right:
                binding.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D, 200);
                break;

            case R.id.set_wallpaper:
                cropAndSave();
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop_image;
    }

    @Override
    protected View getContentView() {
        return binding.toolbar;
    }

    @Override
    protected boolean needsStatusBarPadding() {
        return true;
    }
}
