// Stand-in for Fragmentation (me.yokeyword.fragmentation): the fragment stack shared by
// SupportActivity and SupportFragment, kept on a support FragmentManager's back stack. Every
// fragment it adds is tagged and back-stack-named with its class name and carries its container id
// in its arguments, which marks it as part of the stack.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

final class FragmentStack {
    static final String ARG_CONTAINER = "fragmentation_arg_container";
    static final String ARG_REQUEST_CODE = "fragmentation_arg_request_code";
    static final String ARG_REQUESTER = "fragmentation_arg_requester";

    private FragmentStack() {
    }

    static Bundle arguments(Fragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
            fragment.setArguments(args);
        }
        return args;
    }

    private static boolean inStack(Fragment fragment) {
        Bundle args = fragment.getArguments();
        return fragment instanceof ISupportFragment && args != null && args.containsKey(ARG_CONTAINER);
    }

    private static String tagOf(Fragment fragment) {
        return fragment.getClass().getName();
    }

    /** Adds the fragment as a root of the container; it is the bottom entry of the back stack. */
    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment root) {
        Fragment fragment = (Fragment) root;
        arguments(fragment).putInt(ARG_CONTAINER, containerId);
        fm.beginTransaction()
                .add(containerId, fragment, tagOf(fragment))
                .addToBackStack(tagOf(fragment))
                .commitAllowingStateLoss();
    }

    /** Adds several roots to one container and shows only the one at showPosition. */
    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, ISupportFragment... roots) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < roots.length; i++) {
            Fragment fragment = (Fragment) roots[i];
            arguments(fragment).putInt(ARG_CONTAINER, containerId);
            ft.add(containerId, fragment, tagOf(fragment));
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    private static int containerOf(Fragment fragment) {
        if (fragment.getId() != 0) {
            return fragment.getId();
        }
        Bundle args = fragment.getArguments();
        return args == null ? 0 : args.getInt(ARG_CONTAINER, 0);
    }

    /**
     * Starts {@code to} above {@code from} in from's container (from is hidden, to is pushed on the
     * back stack). SINGLETOP reuses a top fragment of the same class, SINGLETASK pops back to the
     * topmost fragment of that class; both hand the new arguments to its onNewBundle instead.
     */
    static void start(FragmentManager fm, Fragment from, ISupportFragment to, int launchMode, FragmentAnimator fallback) {
        Fragment toFragment = (Fragment) to;
        if (launchMode == ISupportFragment.SINGLETOP || launchMode == ISupportFragment.SINGLETASK) {
            ISupportFragment existing = find(fm, toFragment.getClass());
            if (existing != null) {
                if (existing == top(fm)) {
                    deliverNewBundle(to, existing);
                    return;
                }
                if (launchMode == ISupportFragment.SINGLETASK) {
                    fm.popBackStack(tagOf((Fragment) existing), 0);
                    deliverNewBundle(to, existing);
                    return;
                }
            }
        }
        add(fm, from, containerOf(from), to, fallback);
    }

    /** Starts {@code to} in place of {@code from}: from is popped and to is pushed above the one below. */
    static void startWithPop(FragmentManager fm, Fragment from, ISupportFragment to, FragmentAnimator fallback) {
        int containerId = containerOf(from);
        ISupportFragment below = previous(fm, from);
        fm.popBackStack();
        add(fm, (Fragment) below, containerId, to, fallback);
    }

    private static void add(FragmentManager fm, Fragment from, int containerId, ISupportFragment to, FragmentAnimator fallback) {
        Fragment toFragment = (Fragment) to;
        arguments(toFragment).putInt(ARG_CONTAINER, containerId);
        FragmentAnimator animator = to.getFragmentAnimator();
        if (animator == null) {
            animator = fallback;
        }
        FragmentTransaction ft = fm.beginTransaction();
        if (animator != null) {
            ft.setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit());
        }
        ft.add(containerId, toFragment, tagOf(toFragment));
        if (from != null) {
            ft.hide(from);
        }
        ft.addToBackStack(tagOf(toFragment));
        ft.commitAllowingStateLoss();
    }

    private static void deliverNewBundle(ISupportFragment to, ISupportFragment existing) {
        Bundle bundle = new Bundle();
        Bundle args = ((Fragment) to).getArguments();
        if (args != null) {
            bundle.putAll(args);
            bundle.remove(ARG_CONTAINER);
            bundle.remove(ARG_REQUEST_CODE);
            bundle.remove(ARG_REQUESTER);
        }
        if (to instanceof SupportFragment && ((SupportFragment) to).newBundle != null) {
            bundle.putAll(((SupportFragment) to).newBundle);
        }
        existing.onNewBundle(bundle);
    }

    static void pop(FragmentManager fm) {
        fm.popBackStack();
    }

    /** The topmost added fragment of exactly this class, stacked or not. */
    @SuppressWarnings("unchecked")
    static <T extends ISupportFragment> T find(FragmentManager fm, Class<?> fragmentClass) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.getClass().getName().equals(fragmentClass.getName())) {
                return (T) fragment;
            }
        }
        return null;
    }

    /** The topmost fragment of the stack in this manager. */
    static ISupportFragment top(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && inStack(fragment)) {
                return (ISupportFragment) fragment;
            }
        }
        return null;
    }

    /** The stacked fragment right below {@code fragment}. */
    static ISupportFragment previous(FragmentManager fm, Fragment fragment) {
        List<Fragment> fragments = fm.getFragments();
        int index = fragments.indexOf(fragment);
        for (int i = index - 1; i >= 0; i--) {
            Fragment candidate = fragments.get(i);
            if (candidate != null && inStack(candidate)) {
                return (ISupportFragment) candidate;
            }
        }
        return null;
    }

    /**
     * Offers back to the topmost visible stacked fragment of this manager, its own children first.
     * Returns true when one of them consumed it.
     */
    static boolean dispatchBack(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && inStack(fragment) && fragment.isAdded() && !fragment.isHidden()) {
                if (dispatchBack(fragment.getChildFragmentManager())) {
                    return true;
                }
                return ((ISupportFragment) fragment).onBackPressedSupport();
            }
        }
        return false;
    }
}
