/*
 * Fills one drawer menu row from a RepeatRunnable entry. The icon and title come straight from its
 * fields, and a "new" flag image is shown or hidden per title by reading stored preferences. Extra
 * text follows the entry's running flag, and a divider is drawn under chosen rows. bind reads the
 * preferences on every call, so a row picks up preference changes the next time it is bound.
 */
package free.music.player.tube.songs.musicbox.imusic.mainpage.holder;

import android.view.View;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.databinding.MenuItemBinding;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.helper.BaseQuickHolder;
import free.music.player.tube.songs.musicbox.imusic.data.RepeatRunnable;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

/**
 * Drawer menu row. iconRes supplies the icon resource and title the title string, which also
 * picks the badge rules.
 */
public class MenuViewHolder extends BaseQuickHolder<RepeatRunnable, MenuItemBinding> {
    public MenuViewHolder(MenuItemBinding _binding) {
        super(_binding);
    }

    @Override
    public void bind(RepeatRunnable view) {
        super.bind(view);
        // title is compared against string resource ids below, so it holds a resource id rather
        // than text, and setText resolves it.
        binding.icon.setImageResource(view.iconRes);
        binding.title.setText(view.title);
        // newText is hidden in every branch, so the branches differ only in how they set
        // newFlagImage.
        if (view.title == R.string.drawer_youtube_subscribe_lite) {
            {
                binding.newText.setVisibility(View.GONE);
                // The flag stays visible until PREFS_KEY_SUBSCRIPTIONS_SHOWED is stored as true; a
                // missing key counts as false, so the flag shows until then.
                binding.newFlagImage.setVisibility(PreferenceUtils.getBoolean("PREFS_KEY_SUBSCRIPTIONS_SHOWED", false) ? View.GONE : View.VISIBLE);
            }
        } else if (view.title == R.string.drawer_liked_music_lite) {
            {
                binding.newText.setVisibility(View.GONE);
                // Shown only while Equalizer_NOTICE is true (missing counts as true) and
                // customized_saved is false; the balance row below tests customized_saved the
                // other way, so at most one of these two rows shows the flag.
                binding.newFlagImage.setVisibility(PreferenceUtils.getBoolean("Equalizer_NOTICE", true) && !PreferenceUtils.getBoolean("customized_saved", false) ?
                        View.VISIBLE : View.GONE);
            }
        } else if (view.title == R.string.balance_area_lite) {
            {
                binding.newText.setVisibility(View.GONE);
                binding.newFlagImage.setVisibility(PreferenceUtils.getBoolean("Equalizer_NOTICE", true) && PreferenceUtils.getBoolean("customized_saved", false) ?
                        View.VISIBLE : View.GONE);
            }
        } else if (view.title == R.string.music_alarm_lite
                || view.title == R.string.theme) {
            {
                binding.newText.setVisibility(View.GONE);
                binding.newFlagImage.setVisibility(View.GONE);
            }
        } else {
            {
                binding.newText.setVisibility(View.GONE);
                binding.newFlagImage.setVisibility(View.GONE);
            }
        }
        // extraText appears only while the entry's running flag is true.
        binding.extraText.setVisibility(view.running ? View.VISIBLE : View.GONE);
        // Only the subscription and timer rows get a divider; every other row hides it explicitly,
        // because a recycled row keeps whatever visibility it was last given.
        if (view.title == R.string.drawer_youtube_subscribe_lite || view.title == R.string.timer_title_lite) {
            binding.divider.setVisibility(View.VISIBLE);
        } else {
            binding.divider.setVisibility(View.GONE);
        }
    }
}
