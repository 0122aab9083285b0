/*
 * Menu entry as a Runnable: subclasses put the action in run, and callers read and change the
 * public fields directly.
 */
package free.music.player.tube.songs.musicbox.imusic.data;

/**
 * A menu entry: a title string and an icon, and the action run when it is chosen.
 */
public abstract class RepeatRunnable implements Runnable {

    /** String resource of the title. */
    public int title;
    /** Drawable resource of the icon. */
    public int iconRes;
    /** Shows the entry's extra text while set. */
    public boolean running;

    public RepeatRunnable(int title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }
}
