package com.torriren.sslcommerzlibrary.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a saved card or wallet removal.
 */
public class SSLCCardDeleteModel {
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
