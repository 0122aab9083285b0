package free.music.player.tube.songs.musicbox.imusic.data;

import java.io.Serializable;

/**
 * Reply of the server's ratings call (MusicApi.getRatingsMusic). No caller reads its content, so
 * no field is mapped.
 */
public class RatingConfig implements Serializable {
}
