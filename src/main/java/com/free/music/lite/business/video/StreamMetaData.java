/*
 * Mutable holder for one stream URL, which stays null until setStreamUrl is called.
 */
package com.free.music.lite.business.video;

/**
 * What is known about a song's stream; for now its address.
 */
public class StreamMetaData {

    private String streamUrl;

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }
}
