/*
 * Gson fills the three fields by their JSON keys, and only getters are exposed; a key missing from
 * the JSON leaves code at 0 and data or message null.
 */
package com.free.music.lite.business.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the app's own API answers: a status code, the payload and a message.
 */
public class ApiResponse<T> {

    @SerializedName("code")
    private int code;

    @SerializedName("data")
    private T data;

    @SerializedName("message")
    private String message;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
