/*
 * The URL token is held per constant and returned by toString.
 */
package free.music.player.tube.songs.musicbox.imusic.constants;

/**
 * SoundCloud artwork sizes; toString() gives the token used in artwork URLs ("large", "t500x500").
 */
public enum ArtworkSize {
    LARGE("large"),
    T500X500("t500x500");

    private final String token;

    ArtworkSize(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Lets a constant be joined straight into an artwork URL string.
        return token;
    }
}
