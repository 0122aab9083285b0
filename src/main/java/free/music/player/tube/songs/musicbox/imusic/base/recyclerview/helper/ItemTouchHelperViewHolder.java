/*
 * Implemented by holders that change their look while they are moved or swiped.
 */
package free.music.player.tube.songs.musicbox.imusic.base.recyclerview.helper;

/**
 * Holder side of SimpleItemTouchCallback: highlight while dragged or swiped, unhighlight after.
 */
public interface ItemTouchHelperViewHolder {
    void highlight();

    void unhighlight();
}
