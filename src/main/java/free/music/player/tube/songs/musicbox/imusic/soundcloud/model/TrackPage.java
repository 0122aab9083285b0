package free.music.player.tube.songs.musicbox.imusic.soundcloud.model;

import com.google.b.a.c_2;

import java.io.Serializable;
import java.util.List;

public class TrackPage implements Serializable {
    @c_2(a = "collection")
    public List<Track> collection;

    @c_2(a = "next_href")
    public String nextHref;

    public boolean hasMore() {
        return nextHref != null;
    }
}
