/*
 * Holds one language choice as Gson reads it, under the JSON names given by SerializedName, plus a
 * selection flag. The flag is transient, so Gson neither reads nor writes it. copyFrom moves the
 * five JSON values from another entry into this one and leaves this entry's flag as it is.
 */
package free.music.player.tube.songs.musicbox.imusic.data;

import com.google.gson.annotations.SerializedName;

/**
 * A language entry of the language picker (read from assets/language.json): country code,
 * language code, display name, the picker's title in that language, and whether it follows the
 * system language.
 */
public class Country {

    @SerializedName("shortName")
    private String shortName;

    @SerializedName("shortLanguage")
    private String shortLanguage;

    @SerializedName("countryName")
    private String countryName;

    @SerializedName("changeLanguageTitle")
    private String changeLanguageTitle;

    @SerializedName("autoSystem")
    private boolean autoSystem;

    /** The one selection flag, set through setChecked. */
    private transient boolean checked;

    public Country() {
    }

    /**
     * Sets the five JSON values; checked starts out false.
     */
    public Country(String shortName, String shortLanguage, String countryName, String changeLanguageTitle,
                   boolean autoSystem) {
        this.shortName = shortName;
        this.shortLanguage = shortLanguage;
        this.countryName = countryName;
        this.changeLanguageTitle = changeLanguageTitle;
        this.autoSystem = autoSystem;
    }

    /**
     * Copies the other entry's values into this one and returns this; a null entry changes nothing.
     */
    public Country copyFrom(Country other) {
        // The checked flag is not copied, so the receiving entry keeps its own selection.
        if (other != null) {
            shortName = other.shortName;
            shortLanguage = other.shortLanguage;
            countryName = other.countryName;
            changeLanguageTitle = other.changeLanguageTitle;
            autoSystem = other.autoSystem;
        }
        return this;
    }

    public String getShortName() {
        return shortName;
    }

    /**
     * Sets shortName, the value read back by getShortName.
     */
    public void setCountry(String shortName) {
        this.shortName = shortName;
    }

    public String getShortLanguage() {
        return shortLanguage;
    }

    /**
     * Sets shortLanguage, the value that both getShortLanguage and getLanguageCode return.
     */
    public void setLanguage(String shortLanguage) {
        this.shortLanguage = shortLanguage;
    }

    /**
     * The language code sent to the server.
     */
    public String getLanguageCode() {
        // Returns the same field as getShortLanguage.
        return shortLanguage;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getChangeLanguageTitle() {
        return changeLanguageTitle;
    }

    public boolean isAutoSystem() {
        return autoSystem;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        // changeLanguageTitle and checked are left out of the text.
        return "Country{shortName=" + shortName + ", shortLanguage=" + shortLanguage + ", countryName="
                + countryName + ", autoSystem=" + autoSystem + "}";
    }
}
