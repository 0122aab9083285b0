// Stand-in for Fragmentation (me.yokeyword.fragmentation) SupportFragment: a support Fragment that
// starts, pops and finds fragments on its FragmentManager's stack (FragmentStack), loads roots into
// its child FragmentManager, returns results to the fragment that started it for a result, takes new
// bundles for SINGLETOP/SINGLETASK starts, reports onSupportVisible/onSupportInvisible and handles back.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected FragmentActivity _mActivity;

    Bundle newBundle;
    private FragmentAnimator fragmentAnimator;
    private boolean supportVisible;
    private int resultCode = RESULT_CANCELED;
    private Bundle resultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        changeSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            updateSupportVisible();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Popped (not merely destroyed with its activity): the requester gets the result now.
        if (isRemoving()) {
            deliverResult();
        }
    }

    private void deliverResult() {
        Bundle args = getArguments();
        FragmentManager fm = getFragmentManager();
        if (args == null || fm == null || !args.containsKey(FragmentStack.ARG_REQUESTER)) {
            return;
        }
        Fragment requester;
        try {
            requester = fm.getFragment(args, FragmentStack.ARG_REQUESTER);
        } catch (IllegalStateException gone) {
            return;
        }
        if (requester instanceof ISupportFragment) {
            ((ISupportFragment) requester).onFragmentResult(args.getInt(FragmentStack.ARG_REQUEST_CODE), resultCode, resultData);
        }
    }

    // ---- visibility ----

    private void updateSupportVisible() {
        Fragment parent = getParentFragment();
        boolean parentVisible = parent == null
                || (parent instanceof ISupportFragment ? ((ISupportFragment) parent).isSupportVisible()
                : parent.isResumed() && !parent.isHidden() && parent.getUserVisibleHint());
        changeSupportVisible(isResumed() && !isHidden() && getUserVisibleHint() && parentVisible);
    }

    private void changeSupportVisible(boolean visible) {
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (getHost() != null) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateSupportVisible();
                }
            }
        }
    }

    /**
     * Only the visible and invisible pair is reported here; the library also calls onLazyInitView
     * the first time the fragment becomes visible.
     */
    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public boolean isSupportVisible() {
        return supportVisible;
    }

    // ---- animator ----

    /** The animator for this fragment's start and pop; by default the host SupportActivity's. */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        FragmentActivity activity = getActivity();
        return activity instanceof SupportActivity ? ((SupportActivity) activity).getFragmentAnimator() : null;
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) {
            fragmentAnimator = onCreateFragmentAnimator();
        }
        return fragmentAnimator;
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.fragmentAnimator = fragmentAnimator;
    }

    private FragmentAnimator hostAnimator() {
        FragmentActivity activity = getActivity();
        return activity instanceof SupportActivity ? ((SupportActivity) activity).getFragmentAnimator() : null;
    }

    // ---- results and bundles ----

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** Result handed to the fragment that called startForResult, when this fragment is popped. */
    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    @Override
    public void onNewBundle(Bundle args) {
    }

    /** Extra arguments that an existing instance receives in onNewBundle when this one is started SINGLETOP/SINGLETASK. */
    @Override
    public void putNewBundle(Bundle newBundle) {
        this.newBundle = newBundle;
    }

    // ---- back ----

    /** Return true when the fragment consumed back; false lets the activity pop or finish. */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    // ---- stack ----

    /** Loads a root fragment into a container of this fragment's view (child FragmentManager). */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        FragmentStack.loadRoot(getChildFragmentManager(), containerId, toFragment);
    }

    /** Loads several root fragments into one container of this fragment's view, showing showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentStack.loadMultipleRoot(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        FragmentStack.start(getFragmentManager(), this, toFragment, launchMode, hostAnimator());
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        Bundle args = FragmentStack.arguments((Fragment) toFragment);
        args.putInt(FragmentStack.ARG_REQUEST_CODE, requestCode);
        getFragmentManager().putFragment(args, FragmentStack.ARG_REQUESTER, this);
        start(toFragment, STANDARD);
    }

    /** Starts toFragment and pops this fragment. */
    public void startWithPop(ISupportFragment toFragment) {
        FragmentStack.startWithPop(getFragmentManager(), this, toFragment, hostAnimator());
    }

    /** Pops the top of this fragment's FragmentManager stack. */
    public void pop() {
        FragmentStack.pop(getFragmentManager());
    }

    public ISupportFragment getTopFragment() {
        return FragmentStack.top(getFragmentManager());
    }

    /** The stacked fragment below this one, or null. */
    public ISupportFragment getPreFragment() {
        return FragmentStack.previous(getFragmentManager(), this);
    }

    /** Finds a fragment of the class in this fragment's own FragmentManager. */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return FragmentStack.find(getFragmentManager(), fragmentClass);
    }

    /** Finds a fragment of the class among this fragment's children. */
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return FragmentStack.find(getChildFragmentManager(), fragmentClass);
    }

    public void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public void hideSoftInput() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        View focus = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
