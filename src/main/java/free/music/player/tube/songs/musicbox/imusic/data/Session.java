/*
 * Plain holder that PrefsHelper saves and restores as a whole through setSession and getSession;
 * both fields stay 0 until set.
 */
package free.music.player.tube.songs.musicbox.imusic.data;

/**
 * A small counter kept in the preferences: a state value and the time (session id) it was last
 * changed.
 */
public class Session {

    private long sessionId;
    private int state;

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
