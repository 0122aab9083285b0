/*
 * Builds one Country from the default locale's country and language when the interface is
 * initialized, so later locale changes are not reflected.
 */
package free.music.player.tube.songs.musicbox.imusic.a;

import free.music.player.tube.songs.musicbox.imusic.data.Country;

import java.util.Locale;

public interface LocaleConfig {
    /**
     * 国家对象
     */
    Country localeConfig = new Country(Locale.getDefault().getCountry(), Locale.getDefault().getLanguage(), "", "", true);
}
