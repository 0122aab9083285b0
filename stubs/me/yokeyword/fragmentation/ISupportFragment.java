// Stand-in for Fragmentation (me.yokeyword.fragmentation) ISupportFragment: what the fragment stack
// needs from a fragment (launch modes, results, new bundles, back handling, visibility, animator).
package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * The library's interface declares more members than this one, such as onLazyInitView.
 */
public interface ISupportFragment {
    int STANDARD = 0;
    int SINGLETOP = 1;
    int SINGLETASK = 2;

    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    void setFragmentResult(int resultCode, Bundle bundle);

    void onNewBundle(Bundle args);

    void putNewBundle(Bundle newBundle);

    boolean onBackPressedSupport();

    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    FragmentAnimator onCreateFragmentAnimator();

    FragmentAnimator getFragmentAnimator();

    void setFragmentAnimator(FragmentAnimator fragmentAnimator);
}
