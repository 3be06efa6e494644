package com.torriren.sslcommerzlibrary.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * The status and message that every gateway reply carries.
 */
public class SSLCBaseModel {
    /**
     * The payment screen compares this with "SUCCESS" ignoring case. It is null when the reply has
     * no status key.
     */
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
