/*
 * Checked exception with only a message; methods that throw it must declare it.
 */
package com.free.music.lite.business.exception;

/**
 * A YouTube video that cannot be played (removed, private or without a stream).
 */
public class YoutubeInvalidException extends Exception {

    public YoutubeInvalidException(String message) {
        super(message);
    }
}
