/*
 * Shows a swipe-to-play tip that removes itself after a tap on its root view or after five
 * seconds, whichever comes first. onDestroy cancels the timer so it cannot fire after the fragment
 * is gone.
 */
package free.music.player.tube.songs.musicbox.imusic.mainpage;

import android.os.Bundle;
import android.view.View;

import com.free.music.lite.business.rx.SimpleSubscriber;

import rx.Observable;
import rx.Subscription;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.BaseFragment;
import free.music.player.tube.songs.musicbox.imusic.databinding.SwipeTipsBinding;

import java.util.concurrent.TimeUnit;

public class SwipePlayTipsFragment extends BaseFragment<SwipeTipsBinding> implements View.OnClickListener {
    private Subscription timerSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_swipe_play_tips;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.rootView.setOnClickListener(this);
        // Remove the tips automatically after five seconds.
        timerSubscription = Observable.timer(5L, TimeUnit.SECONDS)
                .take(1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Long>() {
                    @Override
                    public void onNext(Long value) {
                        super.onNext(value);
                        // commitNowAllowingStateLoss lets the removal happen even if the host has
                        // already saved its state by the time the timer or the tap arrives.
                        getFragmentManager().beginTransaction().remove(SwipePlayTipsFragment.this)
                                .commitNowAllowingStateLoss();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.root_view) {
            getFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the pending timer from trying to remove this fragment after it has
        // already been destroyed.
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
    }
}
