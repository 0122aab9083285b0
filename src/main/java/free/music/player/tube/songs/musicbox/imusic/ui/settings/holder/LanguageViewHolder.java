/*
 * Binds one Country entry of a language list into a row. It sets the row's layout direction from
 * the system setting, shows either a fixed auto-detect label or the country name, and shows a
 * check mark for the selected entry.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.settings.holder;

import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.view.View;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.data.Country;
import free.music.player.tube.songs.musicbox.imusic.databinding.LanguageItemBinding;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.util.SystemUtils;

public class LanguageViewHolder extends BaseViewHolder2<Country, LanguageItemBinding> {


    public LanguageViewHolder(LanguageItemBinding binding) {
        super(binding);
    }

    @Override
    public void bind(Country country) {
        super.bind(country);
        // The direction is set again on every bind, so a reused row never keeps the direction of
        // an earlier entry.
        itemView.setLayoutDirection(SystemUtils.isLtrLayout() ? View.LAYOUT_DIRECTION_LTR:View.LAYOUT_DIRECTION_RTL);
        String countryName = country.getCountryName();
        // Wrapping marks the name as left to right, so it is not reordered when the row itself is
        // laid out right to left.
        String countryNameInFormat = BidiFormatter.getInstance().unicodeWrap(countryName, TextDirectionHeuristics.LTR);
        if (country.isAutoSystem()) {
            binding.languageName.setText(R.string.settings_language_change_auto_lite);
        } else {
            binding.languageName.setText(countryNameInFormat);
        }
        // INVISIBLE rather than GONE keeps the icon's space, so names line up whether or not they
        // are checked.
        binding.checkIcon.setVisibility(country.isChecked() ? View.VISIBLE : View.INVISIBLE);
    }
}
