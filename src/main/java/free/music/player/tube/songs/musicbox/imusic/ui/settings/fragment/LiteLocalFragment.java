/*
 * Local music scan screen gated by the read-storage permission. onCreate asks for the permission
 * through StoragePermissionHelper. Once it is granted, scanMusic starts two independent streams:
 * an IO-thread load of local music that keeps only its count, and a main-thread signal delayed 200
 * ms that starts three animations. The 13-second progress animation, not the load, decides when
 * the result appears. When it ends, showScanResult stops the looping animations and shows
 * musicCount as it stands at that moment.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.settings.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.free.music.lite.business.rx.SimpleSubscriber;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.BaseFragment;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.databinding.FragmentLocalScanBinding;
import free.music.player.tube.songs.musicbox.imusic.util.DialogHelper;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PermissionUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LiteLocalFragment extends BaseFragment<FragmentLocalScanBinding> implements View.OnClickListener {

    /**
     * Written by the load subscriber on the main thread and read when the progress animation ends.
     * It stays 0 if the load has not delivered a list by then.
     */
    private int musicCount;
    /**
     * Holds both Rx subscriptions so onDestroy can unsubscribe them together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * The three animators are kept as fields so showScanResult and cancelAnimations can stop them.
     * Each is null until onScanFinished creates it, which is why every use checks for null.
     */
    private ValueAnimator scanAnimator;
    private ValueAnimator spinAnimator;
    private ObjectAnimator scanLineAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handle activity flag
        PermissionUtils.applyActivityFlag(getActivity(), PermissionUtils.runIfPermitted(getActivity(), new Runnable() {
            @Override
            public void run() {
                StoragePermissionHelper.requestStoragePermission(LiteLocalFragment.this);
            }
        }, "android.permission.READ_EXTERNAL_STORAGE"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set up views
        setupViews();
    }

    private void loadLocalMusic() {
        Subscriber<Void> scanSimulSubscriber = new SimpleSubscriber<Void>() {
            @Override
            public void onNext(Void aVoid) {
                super.onNext(aVoid);
                onScanFinished();
            }
        };
        // Simulate the scanning process
        subscriptions.add(Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Emits one null item and never completes. The delay shifts that item by 200 ms
                // before onScanFinished runs on the main thread.
                subscriber.onNext(null);
            }
        }).delay(200L, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(scanSimulSubscriber));

        subscriptions.add(Observable.create(new Observable.OnSubscribe<List<Music>>() {
            @Override
            public void call(Subscriber<? super List<Music>> subscriber) {
                // subscribeOn(Schedulers.io()) runs this query off the main thread. Only the size
                // of the result is kept, in onNext, which runs on the main thread.
                List<Music> musics = LocalMusicUtils.loadLocalMusic(getAppContext(), true);
                subscriber.onNext(musics);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<Music>>() {
                    @Override
                    public void onNext(List<Music> musics) {
                        super.onNext(musics);
                        // A null list counts as zero songs.
                        musicCount = musics == null ? 0 : musics.size();

                    }
                }));
    }

    private void setupViews() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
        binding.tvCancel.setOnClickListener(this);
    }

    private void showScanResult(int musicCount) {
        // The spin and scan-line animators repeat forever, so they must be cancelled here. The
        // progress animator has already ended when this runs from its end listener.
        if (spinAnimator != null) {
            spinAnimator.cancel();
        }
        if (scanLineAnimator != null) {
            scanLineAnimator.cancel();
        }

        binding.scanLine.setVisibility(View.GONE);
        binding.scanIcon.setImageResource(R.mipmap.ic_search_success_lite);
        // Scaling to 0 before animating to 1 over 300 ms makes the success icon grow in from
        // nothing.
        binding.scanIcon.setScaleX(0);
        binding.scanIcon.setScaleY(0);
        binding.scanIcon.animate().scaleX(1).scaleY(1).setDuration(300).start();
        // The found count replaces the percentage text, and the cancel button is relabelled as a
        // return button; its click still closes the fragment.
        binding.scanText.setText(getString(R.string.local_scan_music_count_lite, musicCount));
        binding.tvCancel.setText(R.string.common_return_lite);
    }

    private void onScanFinished() {
        // All three animations start together: the progress text, the sweeping line and the icon
        // orbit.
        startScanAnimation();
        startScanLineAnimation();
        startSpinAnimation(binding.scanIcon);
    }

    private void cancelAnimations() {
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
        if (spinAnimator != null) {
            spinAnimator.cancel();
        }
        if (scanLineAnimator != null) {
            scanLineAnimator.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        // cancelAnimations tolerates animators that were never created, as when the screen closes
        // before the scan starts.
        cancelAnimations();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                closeFragment();
                break;
        }
    }

    @Override
    protected View getContentView() {
        return binding.toolbar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_local_scan;
    }

    @Override
    protected boolean needsStatusBarPadding() {
        return true;
    }

    private void startScanAnimation() {
        // With a single value the animator runs from 0 to 100. Over 13 seconds with the default
        // accelerate-decelerate interpolator, the percentage climbs slowly at both ends and faster
        // in the middle.
        scanAnimator = ValueAnimator.ofInt(100);
        scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                binding.scanText.setText(
                        getString(R.string.common_scanning_progress_lite, animation.getAnimatedValue().toString()));
            }
        });

        scanAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The result is shown only when this fixed-length animation ends, whether or not
                // the load has finished.
                showScanResult(musicCount);
            }
        });
        scanAnimator.setDuration(13 * 1000);
        scanAnimator.start();
    }

    private void startScanLineAnimation() {
        // Heights are read when the animator is built, so both views must already be laid out. The
        // line travels from two of its own heights below its origin to one scan-area height above
        // it; for example, a 4 px line in a 300 px area moves from 8 to -300.
        scanLineAnimator = ObjectAnimator.ofFloat(
                binding.scanLine, "translationY",
                binding.scanLine.getHeight() * 2, -binding.scanArea.getHeight()
        ).setDuration(1500);
        scanLineAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanLineAnimator.setInterpolator(new LinearInterpolator());
        // REVERSE with INFINITE repeats sweeps the line up and back down, 1500 ms each way, until
        // it is cancelled.
        scanLineAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scanLineAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                binding.scanLine.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                // Flips the line on each repeat: a rotation of 0 gives |0 - 180| = 180, and 180
                // gives 0.
                binding.scanLine.setRotation(Math.abs(binding.scanLine.getRotation() - 180));
            }
        });
        scanLineAnimator.start();
    }

    private void startSpinAnimation(final View view) {
        // The view's starting position is the centre of the orbit and is restored when the
        // animator ends or is cancelled.
        final float startX = view.getX();
        final float startY = view.getY();
        final int radius = ScreenUtils.dpToPx(15.0F);
        spinAnimator = ValueAnimator.ofFloat(360, 0);
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The angle falls from 360 to 0 degrees every 2 seconds. Using sin for x and cos
                // for y puts the view at (startX, startY + radius) at 360 and at (startX - radius,
                // startY) at 270, so it circles its original position at 15 dp converted to
                // pixels.
                double radian = ((float) animation.getAnimatedValue()) * Math.PI / 180;
                float x = (float) (startX + radius * Math.sin(radian));
                float y = (float) (startY + radius * Math.cos(radian));
                view.setX(x);
                view.setY(y);
            }
        });
        spinAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setX(startX);
                view.setY(startY);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                view.setX(startX);
                view.setY(startY);
            }
        });
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.setDuration(2000);
        spinAnimator.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is handed to StoragePermissionHelper, which checks the request code and
        // either starts the scan or shows one of the dialogs below.
        StoragePermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    public void scanMusic() {
        // Clears the activity flag set in onCreate before loading starts.
        PermissionUtils.applyActivityFlag(getActivity(), false);
        loadLocalMusic();
    }

    /**
     * Shown after a denial that can still be asked again. The negative button clears the flag and
     * closes the screen; the positive callback repeats the same permission request as onCreate.
     */
    public void showPermissionDialog() {
        DialogHelper.showPermissionDialog(getActivity(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.applyActivityFlag(getActivity(), false);
                        closeFragment();
                    }
                },
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onResult(Object data) {
                        PermissionUtils.applyActivityFlag(getActivity(), PermissionUtils.runIfPermitted(getActivity(), new Runnable() {
                            @Override
                            public void run() {
                                StoragePermissionHelper.requestStoragePermission(LiteLocalFragment.this);
                            }
                        }, "android.permission.READ_EXTERNAL_STORAGE"));
                    }
                },
                R.string.permission_dialog_storage_content_lite);
    }

    /**
     * Shown when the system will no longer prompt. The positive callback clears the flag and opens
     * the app settings page, where storage access must be granted by hand.
     */
    public void showPermissionDeniedDialog() {
        DialogHelper.showPermissionDialog(getActivity(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.applyActivityFlag(getActivity(), false);
                        closeFragment();
                    }
                },
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onResult(Object data) {
                        PermissionUtils.applyActivityFlag(getActivity(), false);
                        IntentNavigator.openAppSettings();
                    }
                },
                R.string.permission_dialog_storage_content_lite);
    }
}
