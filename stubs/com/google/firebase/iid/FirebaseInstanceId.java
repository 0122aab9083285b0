// Stand-in for Firebase Instance ID (com.google.firebase.iid) FirebaseInstanceId: holds the
// registration token. No network: the token is null until a caller sets one.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private volatile String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null until setToken is called, whereas the library's getToken starts generating a
     * token in the background when it has none.
     */
    public String getToken() {
        return token;
    }

    /** Sets the token that getToken returns. */
    public void setToken(String token) {
        this.token = token;
    }
}
