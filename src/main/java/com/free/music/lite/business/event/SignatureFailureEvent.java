package com.free.music.lite.business.event;

/**
 * Posted when the server answers that the request signature was rejected (code 103).
 */
public class SignatureFailureEvent {
}
