/*
 * Holds two shared fragment animators: defaultAnimator, which BaseFragment returns for all its
 * subclasses, and noAnimator, built with four zero resource ids.
 */
package free.music.player.tube.songs.musicbox.imusic.base;

import free.music.player.tube.songs.musicbox.imusic.R;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface FragmentAnimators {
   FragmentAnimator defaultAnimator = new FragmentAnimator(R.anim.anim_in_from_right, R.anim.anim_out_to_left,
           R.anim.anim_null_and_pending, R.anim.anim_null_and_pending);
   FragmentAnimator noAnimator = new FragmentAnimator(0, 0, 0, 0);
}
