/*
 * Generic reply wrapper holding an integer code and a serializable payload; only the payload has a
 * getter.
 */
package free.music.player.tube.songs.musicbox.imusic.net.model;

import java.io.Serializable;

public class BaseResponse<T extends Serializable> implements Serializable {
    private int code;
    private T data;

    public T getData() {
        return data;
    }
}
