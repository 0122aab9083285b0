/*
 * Gson model for an IP lookup reply whose result object holds a country code, subregion name,
 * country and city. IpLocation's equals treats two locations as equal when any one of the four
 * fields matches, ignoring case, and toString prints only the country code.
 */
package free.music.player.tube.songs.musicbox.imusic.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IpModel implements Serializable {

    /**
     * As a non-static inner class, each IpLocation keeps a reference to the IpModel that encloses
     * it.
     */
    public class IpLocation implements Serializable {

        @SerializedName("country_code")
        private String countryCode;

        @SerializedName("sub_name")
        private String subName;

        @SerializedName("country")
        private String country;

        @SerializedName("city_name")
        private String cityName;

        public String getCountryCode() {
            return countryCode;
        }

        public String getSubName() {
            return subName;
        }

        public String getCountry() {
            return country;
        }

        public String getCityName() {
            return cityName;
        }

        @Override
        public boolean equals(Object o) {
            if (null == o) {
                return false;
            }

            if (!(o instanceof IpLocation)) {
                return false;
            }

            IpLocation another = (IpLocation) o;
            // A single match is enough: cityName "Paris" against "PARIS" returns true even if the
            // countries differ. A null field on this side is skipped, not compared with the other
            // side's null.
            if (cityName != null && cityName.equalsIgnoreCase(another.getCityName())
                    || subName != null && subName.equalsIgnoreCase(another.getSubName())
                    || country != null && country.equalsIgnoreCase(another.getCountry())
                    || countryCode != null && countryCode.equalsIgnoreCase(another.getCountryCode())) {
                return true;
            }

            // With no field match this falls back to Object identity, so only the very same
            // instance compares equal.
            return super.equals(o);
        }

        @Override
        public String toString() {
            // Only countryCode is printed; the city, subregion and country are left out of logs.
            return "IP{" +
                    "countryCode='" + countryCode + '\'' +
                    '}';
        }
    }

    @SerializedName("result")
    private IpLocation result;

    public IpLocation getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "IPModel{" +
                "result=" + result +
                '}';
    }
}
