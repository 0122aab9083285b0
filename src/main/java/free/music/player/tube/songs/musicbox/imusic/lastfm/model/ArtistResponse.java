/*
 * Gson model for the Last.fm artist payload: the top-level artist object holds its name,
 * identifiers, images, biography, tags, similar artists and stats. Only the artist, its image list
 * and each image's text are exposed through getters; Gson fills the remaining fields by matching
 * field names to JSON keys.
 */
package free.music.player.tube.songs.musicbox.imusic.lastfm.model;

import java.io.Serializable;
import java.util.List;

/**
 * LastFM返回的Artist信息数据类
 *
 */
public class ArtistResponse implements Serializable {
    private Artist artist;

    /**
     * Null when the response carries no artist object.
     */
    public Artist getArtist() {
        return artist;
    }

    public static class Artist implements Serializable {

        private String name;
        private String mbid;
        private String url;
        private List<Image> image;
        private String streamable;
        private Bio bio;
        private String ontour;
        private Similar similar;
        private Tags tags;
        private Stats stats;

        /**
         * Returns the JSON image array as parsed, or null if it is absent.
         */
        public List<Image> getImages() {
            return image;
        }


        public static class Image implements Serializable {

            private String size;
            /**
             * The JSON key is #text, which is not a legal Java name, so it is mapped explicitly.
             */
            @com.google.gson.annotations.SerializedName("#text")
            private String text;

            public String getText() {
                return text;
            }

        }

        public static class Bio implements Serializable {

            private Links links;
            private String published;
            private String summary;
            private String content;

            public static class Links implements Serializable {

                private Link link;

                public static class Link {

                }

            }
        }

        public static class Tags implements Serializable {

            private List<Object> tag;

        }

        public static class Similar implements Serializable {

            private List<?> artist;

        }

        public static class Stats implements Serializable {

            private String listeners;
            private String playcount;

        }

    }
}
