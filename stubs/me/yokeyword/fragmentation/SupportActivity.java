// Stand-in for Fragmentation (me.yokeyword.fragmentation) SupportActivity: an AppCompatActivity
// whose support FragmentManager holds a fragment stack (FragmentStack). Back goes to the topmost
// visible fragment first (children first); if none consumes it, onBackPressedSupport pops the stack
// while it holds more than one entry, else finishes the activity.
package me.yokeyword.fragmentation;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FragmentAnimator fragmentAnimator;

    @Override
    public void onBackPressed() {
        if (!FragmentStack.dispatchBack(getSupportFragmentManager())) {
            onBackPressedSupport();
        }
    }

    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    /** Default animator for the fragments started here; none (the stand-in ships no anim resources). */
    public FragmentAnimator onCreateFragmentAnimator() {
        // The library's default is a vertical slide animator; here all four animation ids are 0.
        return new FragmentAnimator(0, 0, 0, 0);
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) {
            fragmentAnimator = onCreateFragmentAnimator();
        }
        return fragmentAnimator;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.fragmentAnimator = fragmentAnimator;
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        FragmentStack.loadRoot(getSupportFragmentManager(), containerId, toFragment);
    }

    /** Starts toFragment above the top of the stack (as the root of android.R.id.content when the stack is empty). */
    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        ISupportFragment top = getTopFragment();
        if (top == null) {
            loadRootFragment(android.R.id.content, toFragment);
            return;
        }
        FragmentStack.start(getSupportFragmentManager(), (Fragment) top, toFragment, launchMode, getFragmentAnimator());
    }

    public void pop() {
        FragmentStack.pop(getSupportFragmentManager());
    }

    public ISupportFragment getTopFragment() {
        return FragmentStack.top(getSupportFragmentManager());
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return FragmentStack.find(getSupportFragmentManager(), fragmentClass);
    }

    /** Runs the runnable on the main thread after the work already queued there (e.g. pending fragment transactions). */
    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
