/*
 * Loads the selectable languages from the bundled "language.json" asset, or a single English entry
 * when the asset yields nothing, and turns the saved choice into a Locale for contexts and
 * resources. The singleton constructor builds the list once, fills the static code list used by
 * isLanguageAvailable, and marks which entry matches the saved choice. The static helpers read the
 * saved choice from preferences on every call, so wrapContext, updateLocale and getTargetLocale
 * follow the latest saveLanguage without rebuilding the list. The auto-system entry from
 * LocaleConfig sits at index 0 and is checked instead of any listed language when auto mode is on.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.settings;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import free.music.player.tube.songs.musicbox.imusic.application.LiteMusicApplication;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.data.Country;
import free.music.player.tube.songs.musicbox.imusic.a.LocaleConfig;
import com.free.music.lite.common.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

public class LanguageManager {
    /**
     * Static, and filled only by the constructor, so it holds the language codes of the asset
     * entries and excludes the auto-system entry added afterwards.
     */
    private static final ArrayList<String> languageCodes = new ArrayList<>();
    private static LanguageManager instance;
    private ArrayList<Country> languages;
    private Country selectedLanguage;

    private LanguageManager() {
        String jsonString = readLanguageFile(LiteMusicApplication.getInstance());
        if (TextUtils.isEmpty(jsonString)) {
            languages = new ArrayList<>();
            languages.add(new Country("US", "en", "English", "Language", false));
        } else {
            languages = new Gson().fromJson(jsonString, new TypeToken<ArrayList<Country>>() {
            }.getType());
        }
        // An entry is checked only when auto mode is off and its country code matches the saved
        // one; with auto mode on, every asset entry ends up unchecked.
        Country currentLanguage = getCurrentLanguage();
        boolean autoSystem = currentLanguage.isAutoSystem();
        for (int i = 0; i < languages.size(); i++) {
            Country country = languages.get(i);
            languageCodes.add(country.getShortLanguage());
            country.setChecked(!autoSystem && country.getShortName().equals(currentLanguage.getShortName()));
        }
        LocaleConfig.localeConfig.setChecked(autoSystem);
        // Inserted after the loop, so its code never enters languageCodes and every asset entry
        // shifts one index down.
        languages.add(0, LocaleConfig.localeConfig);


        // Keeps the first checked entry; if nothing matched, selectedLanguage stays null.
        for (int i = 0; i < languages.size(); i++) {
            Country country = languages.get(i);
            if (country.isChecked()) {
                selectedLanguage = country;
                break;
            }
        }

    }


    public static LanguageManager getInstance() {
        if (instance == null) {
            synchronized (LanguageManager.class) {
                if (instance == null) {
                    instance = new LanguageManager();
                }
            }
        }
        return instance;
    }


    public static Context wrapContext(Context context) {
        // Below API 25 the context is returned unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return context;
        }
        return createLocaleContext(context);
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private static Context createLocaleContext(Context context) {
        Resources resources = context.getResources();
        Locale locale = getTargetLocale();
        Configuration configuration = resources.getConfiguration();
        // Both the single locale and a one-item LocaleList are set, so the new context resolves
        // resources against the target locale alone.
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }

    public void updateLocale(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        Locale targetLocale = getTargetLocale();
        setConfigLocale(config, targetLocale);
        config.setLayoutDirection(targetLocale);
        resources.updateConfiguration(config, dm);
    }

    private void setConfigLocale(Configuration config, Locale targetLocale) {
        // API 24 and later use setLocale; older levels assign the locale field directly.
        if (Build.VERSION.SDK_INT > 23) {
            config.setLocale(targetLocale);
        } else {
            config.locale = targetLocale;
        }
    }

    /**
     * The system locale wins when its country equals the saved one. Examples with system en_US:
     * saved "US" returns en_US itself, saved "HK" returns Locale.TAIWAN, saved language "fr" with
     * country "FR" returns new Locale("fr", "FR"), and a blank language or country falls back to
     * the default locale.
     */
    public static Locale getTargetLocale() {
        Locale systemLocale = getSystemLocale();
        Country currentLanguage = getCurrentLanguage();
        String targetCountry = currentLanguage.getShortName();
        String language = currentLanguage.getShortLanguage();
        String country = systemLocale.getCountry();
        if (country.equals(targetCountry)) {
            return systemLocale;
        } else {
            if ("CN".equals(targetCountry)) {
                return Locale.CHINA;
            } else if ("TW".equals(targetCountry) || "HK".equals(targetCountry)) {
                return Locale.TAIWAN;
            } else if (TextUtils.isEmpty(language) || TextUtils.isEmpty(targetCountry)) {
                return Locale.getDefault();
            } else {
                return new Locale(language, targetCountry);
            }
        }
    }

    public static Locale getSystemLocale() {
        return Locale.getDefault();
    }

    public static Country getCurrentLanguage() {
        Country localeConfig = LocaleConfig.localeConfig;
        // The LocaleConfig entry is passed as the fallback value for the "current_language"
        // preference.
        Country currentLanguage = PreferenceUtils.getObject("current_language", localeConfig);
        if (currentLanguage == null) {
            currentLanguage = new Country();
        }
        Logger.d("LiteLanguageManager", "currentLanguage:" + currentLanguage.toString());
        // An entry missing its country or language code is filled from the default language and
        // saved back, so later reads skip this repair.
        if (TextUtils.isEmpty(currentLanguage.getShortName()) || TextUtils.isEmpty(currentLanguage.getShortLanguage())) {
            currentLanguage = currentLanguage.copyFrom(PreferenceUtils.getDefaultLanguage());
            saveLanguage(currentLanguage);
        }
        // Auto mode always resolves to the shared LocaleConfig entry rather than the stored copy.
        if (currentLanguage.isAutoSystem()) {
            currentLanguage = localeConfig;
        }
        return currentLanguage;
    }

    public static void saveLanguage(Country language) {
        PreferenceUtils.putObject("current_language", language);
    }

    /**
     * Auto mode returns false; otherwise true when the resolved target locale equals the system
     * default locale.
     */
    public boolean isSystemLanguage() {
        Country currentLanguage = getCurrentLanguage();
        if (currentLanguage.isAutoSystem())
            return false;
        Locale systemLanguage = getSystemLocale();
        Locale targetLanguage = getTargetLocale();
        return systemLanguage.equals(targetLanguage);
    }

    /**
     * Linear match against asset language codes; the list is empty until getInstance has run once.
     */
    public boolean isLanguageAvailable(String language) {
        for (String languageCode : languageCodes) {
            if (languageCode.equals(language)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lines are joined without separators, which JSON tolerates; an IOException leaves whatever
     * was read so far, and an empty result makes the constructor use the English fallback.
     */
    private String readLanguageFile(Context context) {
        StringBuilder result = new StringBuilder();
        try {
            AssetManager assets = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(assets.open("language.json")));
            String line;
            while ((line = bf.readLine()) != null) {
                result.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }


    public ArrayList<Country> getLanguages() {
        return languages;
    }

    /**
     * Rescans on every call, so the last checked entry wins, unlike the constructor's first match;
     * with nothing checked the previous value is returned.
     */
    public Country getSelectedLanguage() {
        for (Country country : languages) if (country.isChecked()) selectedLanguage = country;
        return selectedLanguage;
    }
}
